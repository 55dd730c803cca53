/*
 * Holds an account, password, extra data and three integers (info type, key and code) for a
 * request body, with Gson writing each field under its @SerializedName key. Each string starts as
 * "" and its setter turns null into "", so an instance carries strings rather than nulls.
 * infoTypeValue starts at 2, and the key and code start at 0 until set.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessCodeParam {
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
     * 信息类型，默认为 2
     *
     * @see #setInfoTypeValue(int)
     */
    @Expose
    @SerializedName("infoTypeValue")
    private int infoTypeValue = 2;

    /**
     * 读取用户信息使用的密钥
     */
    @Expose
    @SerializedName("accessCodeKey")
    private int accessCodeKey = 0;

    /**
     * 用于读写用户信息的授权码
     */
    @Expose
    @SerializedName("accessCode")
    private int accessCode = 0;

    /**
     * @param infoTypeValue 信息类型，默认为 2
     */
    public void setInfoTypeValue(int infoTypeValue) {
        // Stored as given with no range check, so any int replaces the default of 2.
        this.infoTypeValue = infoTypeValue;
    }

    /**
     * @param account 用户账号
     */
    public void setAccount(String account) {
        // A null account becomes "", which is the same value the field starts with.
        this.account = account == null ? "": account;
    }

    /**
     * 用于读写用户信息的授权码
     */
    public void setAccessCode(int accessCode) {
        // Stored as given; if this is never called, the code stays 0.
        this.accessCode = accessCode;
    }

    /**
     * 读取用户信息使用的密钥
     * @param accessCodeKey 读取用户信息使用的密钥
     */
    public void setAccessCodeKey(int accessCodeKey) {
        this.accessCodeKey = accessCodeKey;
    }

    /**
     * @param password 用户密码
     */
    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    /**
     * @param extData 扩展数据
     */
    public void setExtData(String extData) {
        this.extData = extData == null ? "" :extData;
    }
}
