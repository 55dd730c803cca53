/*
 * Maps a bill record in which every value, amounts and creation time included, arrives as a
 * string, unlike the typed fields of BillInfo. Four of the nine fields have getters, and toString
 * prints all nine.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillRecordResult {

    /**
     * The type is a string here, although BillInfo reads the same key as an int.
     */
    @Expose
    @SerializedName("billType")
    private String billType;

    @Expose
    @SerializedName("orderNO")
    private String orderNo;

    @Expose
    @SerializedName("billName")
    private String billName;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Amount and residual amount stay strings, so arithmetic on them takes a conversion by the
     * caller.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("residualAmount")
    private String residualAmount;

    @Expose
    @SerializedName("createTime")
    private String createTime;

    @Expose
    @SerializedName("payFeeManCount")
    private String payFeeManCount;

    /**
     * Kept as a String rather than a nested object, and the CustomizeData type is not applied to
     * it here.
     */
    @Expose
    @SerializedName("customizeData")
    private String customizeData;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomizeData() {
        return customizeData;
    }

    @Override
    public String toString() {
        return "BillRecordResult{" +
                "billType='" + billType + '\'' +
                ", orderNO='" + orderNo + '\'' +
                ", billName='" + billName + '\'' +
                ", description='" + description + '\'' +
                ", amount='" + amount + '\'' +
                ", residualAmount='" + residualAmount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", payFeeManCount='" + payFeeManCount + '\'' +
                ", customizeData='" + customizeData + '\'' +
                '}';
    }
}
