/*
 * Phone number, feedback text and extra data for a feedback request. Each setter maps null to "",
 * so the three strings are never null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈信息请求参数
 */
public class FeedbackParam {
    /**
     * 电话号码
     */
    @Expose
    @SerializedName("phone")
    private String phone = "";
    /**
     * 反馈内容
     */
    @Expose
    @SerializedName("feedback")
    private String feedback = "";
    /**
     * 扩展数据
     */
    @Expose
    @SerializedName("extData")
    private String extData = "";

    /**
     * Null becomes "". No format check is made on the number.
     */
    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback == null ? "" : feedback;
    }

    public void setExtData(String extData) {
        this.extData = extData == null ? "" : extData;
    }
}
