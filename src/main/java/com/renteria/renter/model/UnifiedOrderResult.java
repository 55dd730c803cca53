/*
 * Maps an order result whose JSON keys are snake_case, such as out_trade_no and trade_state, onto
 * camelCase fields that are all strings. Only totalFee and tradeState have getters. The other
 * seventeen fields are visible only through toString, which prints each one under its JSON key.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnifiedOrderResult {
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("attach")
    private String attach;
    @Expose
    @SerializedName("bank_type")
    private String bankType;
    /**
     * The cash_fee and total_fee values are strings, so a JSON number such as 100 becomes the text
     * "100" and needs a conversion before any arithmetic.
     */
    @Expose
    @SerializedName("cash_fee")
    private String cashFee;
    @Expose
    @SerializedName("fee_type")
    private String feeType;
    @Expose
    @SerializedName("is_subscribe")
    private String isSubscribe;
    @Expose
    @SerializedName("mch_id")
    private String mchId;
    @Expose
    @SerializedName("nonce_str")
    private String nonceStr;
    @Expose
    @SerializedName("openid")
    private String openId;
    @Expose
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @Expose
    @SerializedName("result_code")
    private String resultCode;
    /**
     * The return_code and return_msg values sit beside result_code as separate strings, and this
     * class does not combine them.
     */
    @Expose
    @SerializedName("return_code")
    private String returnCode;
    @Expose
    @SerializedName("return_msg")
    private String returnMsg;
    /**
     * Kept as received, and nothing in this class recomputes or compares it.
     */
    @Expose
    @SerializedName("sign")
    private String sign;
    /**
     * Stays as raw text, with no date parsing.
     */
    @Expose
    @SerializedName("time_end")
    private String timeEnd;
    @Expose
    @SerializedName("total_fee")
    private String totalFee;
    /**
     * Exposed by getTradeState as a string, so callers compare it as text.
     */
    @Expose
    @SerializedName("trade_state")
    private String tradeState;
    @Expose
    @SerializedName("trade_type")
    private String tradeType;
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    public String getTotalFee() {
        return totalFee;
    }

    public String getTradeState() {
        return tradeState;
    }

    @Override
    public String toString() {
        return "UnifiedOrderResult{" +
                "appid='" + appId + '\'' +
                ", attach=" + attach +
                ", bank_type='" + bankType + '\'' +
                ", cash_fee='" + cashFee + '\'' +
                ", fee_type='" + feeType + '\'' +
                ", is_subscribe='" + isSubscribe + '\'' +
                ", mch_id='" + mchId + '\'' +
                ", nonce_str='" + nonceStr + '\'' +
                ", openid='" + openId + '\'' +
                ", out_trade_no='" + outTradeNo + '\'' +
                ", result_code='" + resultCode + '\'' +
                ", return_code='" + returnCode + '\'' +
                ", return_msg='" + returnMsg + '\'' +
                ", sign='" + sign + '\'' +
                ", time_end='" + timeEnd + '\'' +
                ", total_fee='" + totalFee + '\'' +
                ", trade_state='" + tradeState + '\'' +
                ", trade_type='" + tradeType + '\'' +
                ", transaction_id='" + transactionId + '\'' +
                '}';
    }
}
