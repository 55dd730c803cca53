/*
 * Login credentials made of an integer code plus account and password strings, each written by
 * Gson under its @SerializedName key. Both string setters turn null into "", so the strings are
 * never null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 登录凭证
 */
public class AccessLoginParam {
    /**
     * 用于读写用户信息的授权码
     */
    @Expose
    @SerializedName("accessCode")
    private int accessCode;
    /**
     * 用户账号
     */
    @Expose
    @SerializedName("account")
    private String account = "";
    /**
     * 用户密码
     */
    @Expose
    @SerializedName("password")
    private String password = "";

    /**
     * accessCode has no initializer, so it is 0 until this is called.
     */
    public void setAccessCode(int accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * 设置用户账号
     *
     * @param account 用户账号
     */
    public void setAccount(String account) {
        // Null becomes "", matching the field's starting value.
        this.account = account == null ? "" : account;
    }

    /**
     * @param password 用户密码
     */
    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }
}
