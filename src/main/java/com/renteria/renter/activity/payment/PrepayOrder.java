/*
 * Holds a WeChat Pay unified-order response. Gson fills the fields from their snake_case JSON
 * names. getPayReq copies them into a PayReq for the WeChat SDK's in-app payment. The remaining
 * getters expose the app id, the scan-to-pay link, the order number and the error description.
 */
package com.renteria.renter.activity.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 卡管理费的微信统一下单结果
 */
class PrepayOrder {
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("mch_id")
    private String partnerId;
    @Expose
    @SerializedName("prepay_id")
    private String prepayId;
    @Expose
    @SerializedName("nonce_str")
    private String nonceStr;
    @Expose
    @SerializedName("timestamp")
    private String timeStamp;
    @Expose
    @SerializedName("sign")
    private String sign;
    @Expose
    @SerializedName("code_url")
    private String codeUrl;
    @Expose
    @SerializedName("out_trade_no")
    private String orderNo;
    @Expose
    @SerializedName("err_code_des")
    private String errorMessage;

    public String getAppId() {
        return appId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // "Sign=WXPay" is the fixed package value that WeChat's in-app payment request uses.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.options = new PayReq.Options();
        // Directs the SDK's payment-result callback to PaymentActivity.
        req.options.callbackClassName = PaymentActivity.class.getName();
        return req;
    }
}
