package com.renteria.renter.activity.expenses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 充值的微信统一下单结果
 */
class RechargeOrder {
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
	@SerializedName("out_trade_no")
	private String outTradeNo;
	@Expose
	@SerializedName("total_fee")
	private int amount;
	@Expose
	@SerializedName("err_code_des")
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getAppId() {
		return appId;
	}

	public int getAmount() {
		return amount;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public PayReq buildPayRequest() {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		req.options = new PayReq.Options();
		req.options.callbackClassName = RechargeActivity.class.getName();
		return req;
	}
}
