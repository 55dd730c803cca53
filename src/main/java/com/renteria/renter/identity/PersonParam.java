/*
 * Looks up a person by integer id, id card number or server id. The two strings are kept non-null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 读取用户信息的请求参数
 */
public class PersonParam {
    /**
     * 用户Id
     */
    @Expose
    @SerializedName("personId")
    private int personId;
    /**
     * 用户身份证号
     */
    @Expose
    @SerializedName("idCardNo")
    private String idCardNo = "";
    /**
     * 服务器Id
     */
    @Expose
    @SerializedName("serverId")
    private String serverId = "";

    /**
     * Stored as given; it is 0 until set.
     */
    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo == null ? "" : idCardNo;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId == null ? "" : serverId;
    }
}
