package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 金融评估请求参数
 */
public class RuleParam {

    /**
     * 操作类型
     *
     * @see #setOperation(boolean)
     */
    @Expose
    @SerializedName("operation")
    private int operation = 2;

    /**
     * 信息类型
     *
     * @see #setRuleType(int)
     */
    @Expose
    @SerializedName("ruleType")
    private int ruleType = 1;

    /**
     * 环境规则ID
     */
    @Expose
    @SerializedName("ruleID")
    private int ruleID = 0;

    /**
     * 设置信息类型
     *
     * @param ruleType 信息类型
     */
    public void setRuleType(int ruleType) {
        // If this is never called, ruleType stays 1 and ruleID stays 0.
        this.ruleType = ruleType;
    }

    /**
     * 设置操作类型
     *
     * @param queryMaxRule 为 true 时操作为 2，否则为 0
     */
    public void setOperation(boolean queryMaxRule) {
        // Only 2 or 0 can be set through this method. The default 2 equals setOperation(true).
        this.operation = queryMaxRule ? 2 : 0;
    }

    /**
     * 设置环境规则ID
     *
     * @param ruleID 环境规则ID
     */
    public void setRuleID(int ruleID) {
        this.ruleID = ruleID;
    }
}
