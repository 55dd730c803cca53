/*
 * Holds one payment record that Gson decodes from JSON keys such as OrderNO, PayType and
 * RealAmount. Every field, amounts and times included, is a string exactly as received, so any
 * arithmetic or date handling happens in the caller after parsing. Only the order number, real
 * amount and finish time have getters, and the other fields can be read only through toString.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayerResult {
    @Expose
    @SerializedName("OrderNO")
    private String orderNo;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("PayType")
    private String payType;

    @Expose
    @SerializedName("Account")
    private String account;

    @Expose
    @SerializedName("PayerIdentity")
    private String payerIdentity;

    @Expose
    @SerializedName("PayerName")
    private String payerName;

    @Expose
    @SerializedName("PayerPhoneNO")
    private String payerPhoneNo;

    /**
     * Amount and RealAmount are separate keys, and getRealAmount returns the latter. The two are
     * never compared or combined here.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("RealAmount")
    private String realAmount;

    /**
     * Time strings are kept unparsed, so their format is whatever the server sends.
     */
    @Expose
    @SerializedName("FinishTime")
    private String finishTime;

    @Expose
    @SerializedName("CreateTime")
    private String createTime;

    @Expose
    @SerializedName("State")
    private String state;

    @Expose
    @SerializedName("Platform")
    private String platform;

    @Expose
    @SerializedName("LLServiceGuid")
    private String llServiceGuid;

    @Expose
    @SerializedName("OpenID")
    private String openId;

    @Expose
    @SerializedName("LastModifyTime")
    private String lastModifyTime;

    @Expose
    @SerializedName("CustomizeData")
    private String customizeData;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    @Override
    public String toString() {
        // Prints every field under its JSON key name, including the payer identity, name and
        // phone, with null values shown as the text null.
        return "PayerResult{" +
                "OrderNO='" + orderNo + '\'' +
                ", Type='" + type + '\'' +
                ", PayType='" + payType + '\'' +
                ", Account='" + account + '\'' +
                ", PayerIdentity='" + payerIdentity + '\'' +
                ", PayerName='" + payerName + '\'' +
                ", PayerPhoneNO='" + payerPhoneNo + '\'' +
                ", Amount='" + amount + '\'' +
                ", RealAmount='" + realAmount + '\'' +
                ", FinishTime='" + finishTime + '\'' +
                ", CreateTime='" + createTime + '\'' +
                ", State='" + state + '\'' +
                ", Platform='" + platform + '\'' +
                ", LLServiceGuid='" + llServiceGuid + '\'' +
                ", OpenID='" + openId + '\'' +
                ", LastModifyTime='" + lastModifyTime + '\'' +
                ", CustomizeData='" + customizeData + '\'' +
                '}';
    }
}
