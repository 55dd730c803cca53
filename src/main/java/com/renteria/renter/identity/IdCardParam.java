/*
 * Wraps one id card number for a lookup request, kept non-null by a "" default and a null-to-""
 * setter.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 根据身份证号查询用户信息
 */
public class IdCardParam {
    /**
     * 用户身份证号
     */
    @Expose
    @SerializedName("idCardNo")
    private String idCardNo = "";

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo == null ? "" : idCardNo;
    }
}
