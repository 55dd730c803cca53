/*
 * Account, password and extra data for a login request. Each setter turns null into "", so all
 * three are written as strings.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginParam {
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
     * 扩展数据
     */
    @Expose
    @SerializedName("extData")
    private String extData = "";

    /**
     * @param value 用户账号
     */
    public void setAccount(String value) {
        // Null becomes "", the field's starting value.
        account = value == null ? "" : value;
    }

    /**
     * @param value 用户密码
     */
    public void setPassword(String value) {
        password = value == null ? "" : value;
    }

    /**
     * @param value 扩展数据
     */
    public void setExtData(String value) {
        extData = value == null ? "" : value;
    }
}
