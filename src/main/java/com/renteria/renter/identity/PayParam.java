package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 创建订单支付信息时使用的请求参数
 */
public class PayParam {
    /**
     * 支付金额
     */
    @Expose
    @SerializedName("amount")
    private int amount;
    /**
     * 支付类型
     *
     * @see #setPayType(int)
     */
    @Expose
    @SerializedName("payType")
    private int payType;
    /**
     * 支付平台
     *
     * @see #setPlatform(int)
     */
    @Expose
    @SerializedName("platform")
    private int platform;

    /**
     * @param amount 支付金额
     */
    public void setAmount(int amount) {
        // The amount is taken as is, with no unit fixed here. An unset amount goes out as 0.
        this.amount = amount;
    }

    /**
     * 支付类型
     *
     * @param payType 支付类型
     */
    public void setPayType(int payType) {
        // payType and platform accept any int; this class does not check for valid codes.
        this.payType = payType;
    }

    /**
     * 支付平台
     *
     * @param platform 支付平台
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
