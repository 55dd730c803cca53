/*
 * Receiver account and display name, used as the elements of MessageParam's receiver list. Both
 * strings are kept non-null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiverInfo {
    /**
     * 接收方账号
     */
    @Expose
    @SerializedName("account")
    private String account = "";
    /**
     * 接收方备注名称
     */
    @Expose
    @SerializedName("name")
    private String name = "";

    /**
     * Null becomes "", matching the default.
     */
    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }
}
