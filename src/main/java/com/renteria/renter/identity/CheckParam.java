/*
 * Pairs an integer check flag with an account string for a rule query. The account is kept
 * non-null by its default and its setter.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 规则查询参数
 */
public class CheckParam {

    /**
     * No initializer, so the flag is 0 until setNeedCheck is called.
     */
    @Expose
    @SerializedName("needCheck")
    private int needCheck;
    /**
     * 用户账号
     */
    @Expose
    @SerializedName("account")
    private String account = "";

    public void setNeedCheck(int needCheck) {
        this.needCheck = needCheck;
    }

    public void setAccount(String account) {
        this.account = account == null ? "": account;
    }
}
