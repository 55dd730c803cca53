/*
 * Name, address, id card number and two path strings for an update request. All five start as "",
 * but their setters store null as given, so a set field can end up null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 修改用户信息请求参数
 */
public class PersonInfoParam {
    /**
     * 姓名
     */
    @Expose
    @SerializedName("name")
    private String name = "";
    /**
     * 联系地址
     */
    @Expose
    @SerializedName("address")
    private String address = "";
    /**
     * 证件号码
     */
    @Expose
    @SerializedName("idCardNo")
    private String idCardNo = "";
    /**
     * 人脸照地址
     */
    @Expose
    @SerializedName("headPath")
    private String headPath = "";
    /**
     * 证件照地址
     */
    @Expose
    @SerializedName("idCardPath")
    private String idCardPath = "";

    /**
     * No null guard, unlike most setters in this package; setAddress, setIdCardNo, setHeadPath and
     * setIdCardPath behave the same.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }
}
