/*
 * Time range and bill type list for a bill query. The list starts as an empty ArrayList, so it is
 * written as [] unless something fills it.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询账单信息请求参数
 */
public class BillQueryParam {
    /**
     * 账单最早时间
     */
    @Expose
    @SerializedName("startTime")
    private String startTime = "";
    /**
     * 账单最晚时间
     */
    @Expose
    @SerializedName("endTime")
    private String endTime = "";
    /**
     * 账单的类型
     */
    @Expose
    @SerializedName("billTypeSet")
    private List<Integer> billTypeSet = new ArrayList<>();

    /**
     * Unlike the null-guarded setters in this package, this stores null as is, replacing the ""
     * default; setEndTime does the same.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
