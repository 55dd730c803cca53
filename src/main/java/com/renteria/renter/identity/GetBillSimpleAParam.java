/*
 * Filters for a bill query: a time range, service guid, bill type codes, payer phone, one
 * temporary account, a list of MJAccount and a building id, each written by Gson under its
 * @SerializedName key. No field has a default, so objects and strings are null and buildingID is 0
 * until set. Setters keep whatever reference they are given.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.api.MCAccount;
import com.renteria.renter.api.MJAccount;

import java.util.Arrays;
import java.util.List;

/**
 * 查询订单账单的请求参数
 */
public class GetBillSimpleAParam {

    /**
     * 账单最早时间
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;
    /**
     * 账单最晚时间
     */
    @Expose
    @SerializedName("endTime")
    private String endTime;
    /**
     * Null until setServiceGuid is called.
     */
    @Expose
    @SerializedName("serviceGuid")
    private String serviceGuid;
    /**
     * An int array, written as a JSON array of numbers.
     */
    @Expose
    @SerializedName("billTypeSet")
    private int[] billTypeSet;
    /**
     * The JSON key is "payerPhoneNO"; the toString label "payerPhoneNo" is only for display.
     */
    @Expose
    @SerializedName("payerPhoneNO")
    private String payerPhoneNO;
    /**
     * Holds the MCAccount imported from the api package.
     */
    @Expose
    @SerializedName("mcAccountIdentity")
    private MCAccount mcAccountIdentity;
    /**
     * Holds MJAccount from the api package, as the import shows.
     */
    @Expose
    @SerializedName("mjAccountList")
    private List<MJAccount> mjAccountList;
    /**
     * Written under the key "buildingID"; it is 0 unless set.
     */
    @Expose
    @SerializedName("buildingID")
    private int buildingID;

    /**
     * 设置楼栋id
     * @param value 楼栋id
     */
    public void setBuildingID(int value) {
        buildingID = value;
    }
    /**
     * 设置账号
     * @param value 请求账号
     * @see MCAccount
     */
    public void setMcAccountIdentity(MCAccount value) {
        mcAccountIdentity = value;
    }

    /**
     * 设置起始时间
     * @param startTime 账单最早时间
     */
    public void setStartTime(String startTime){
        this.startTime = startTime;
    }

    /**
     * 设置行为验证帐号列表
     * @param value 行为验证帐号列表
     * @see MJAccount
     */
    public void setMjAccountList(List<MJAccount> value) {
        // Keeps the caller's list rather than a copy, so changes the caller makes later appear in
        // what is written.
        mjAccountList = value;
    }

    /**
     * 设置查询订单分类
     * @param value 订单分类列表
     */
    public void setBillTypeSet(int[] value) {
        // Keeps the caller's array itself, so edits to it after this call change the request.
        billTypeSet = value;
    }

    /**
     * 账单最晚时间
     */
    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    /**
     * 小区的唯一编号
     */
    public void setServiceGuid(String serviceGuid) {
        this.serviceGuid = serviceGuid;
    }

    /**
     * 设置发起支付方电话
     * @param value 发起支付方电话
     */
    public void setPayerPhoneNo(String value) {
        payerPhoneNO = value;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bill type values instead of the array identity, and prints
        // "null" if none was set.
        return "GetBillSimpleAParam{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", serviceGuid='" + serviceGuid + '\'' +
                ", billTypeSet=" + Arrays.toString(billTypeSet) +
                ", payerPhoneNo='" + payerPhoneNO + '\'' +
                ", mcAccountIdentity=" + mcAccountIdentity +
                ", mjAccountList=" + mjAccountList +
                ", buildingId=" + buildingID +
                '}';
    }
}
