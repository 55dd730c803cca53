/*
 * Order creation request that gathers a service guid, account id, bill and pay types, platform,
 * extra and custom data, and nested Payer, Buyer, Commodity and MCAccount objects, each written by
 * Gson under its @SerializedName key. Buyer and Commodity each keep a transient link back to this
 * request, so they are built with it and then attached through setBuyer and setCommodity. No field
 * has a default: objects and strings stay null and ints stay 0 until set.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.api.MCAccount;

/**
 * 创建订单请求参数
 */
public class RequestMFForOneParam {

    /**
     * 小区的唯一编号
     */
    @Expose
    @SerializedName("serviceGuid")
    private String serviceGuid;
    /**
     * 用户Id
     */
    @Expose
    @SerializedName("accountID")
    private int accountID;
    /**
     * 由业务定义的编号
     */
    @Expose
    @SerializedName("billType")
    private int billType;
    /**
     * 支付类型
     */
    @Expose
    @SerializedName("payType")
    private int payType;
    /**
     * 支付方相关信息
     */
    @Expose
    @SerializedName("payer")
    private Payer payer;
    /**
     * Written under the key "platform"; it is 0 unless setPlatform is called.
     */
    @Expose
    @SerializedName("platform")
    private int platform;
    /**
     * 扩展数据
     */
    @Expose
    @SerializedName("extData")
    private String extData;
    /**
     * 自定义数据
     */
    @Expose
    @SerializedName("customData")
    private String customData;
    /**
     * 购买方相对应的参数
     */
    @Expose
    @SerializedName("buyer")
    private Buyer buyer;
    /**
     * 商品相关参数，购买方详细的商品信息
     */
    @Expose
    @SerializedName("commodity")
    private Commodity commodity;
    /**
     * 购买方的临时账号
     */
    @Expose
    @SerializedName("mcAccount")
    private MCAccount mcAccount;

    /**
     * 设置用户Id
     *
     * @param value 用户Id
     */
    public void setAccountID(int value) {
        accountID = value;
    }

    /**
     * @param value 购买方相对应的参数
     * @see Buyer
     */
    public void setBuyer(Buyer value) {
        // This only attaches the buyer; the Buyer's own request reference is set separately in its
        // constructor.
        buyer = value;
    }

    /**
     * @param value 商品相关参数，购买方详细的商品信息
     * @see Commodity
     */
    public void setCommodity(Commodity value) {
        // Attaches the item; the Commodity's back reference comes from its constructor, not from
        // this call.
        commodity = value;
    }

    /**
     * @param value 支付方相对应的参数
     * @see Payer
     */
    public void setPayer(Payer value) {
        payer = value;
    }

    /**
     * @param value 购买方的临时账号
     * @see MCAccount
     */
    public void setMcAccount(MCAccount value) {
        mcAccount = value;
    }

    /**
     * 设置小区的唯一区表识别
     *
     * @param value 小区Guid
     */
    public void setServiceGuid(String value) {
        // Stored as given, and null is allowed.
        serviceGuid = value;
    }

    public void setBillType(int value) {
        billType = value;
    }

    /**
     * 扩展数据
     *
     * @param value 扩展数据
     */
    public void setExtData(String value) {
        extData = value;
    }


    /**
     * @param value 支付类型
     */
    public void setPayType(int value) {
        payType = value;
    }

    /**
     * @param value 自定义数据
     */
    public void setCustomData(String value) {
        customData = value;
    }

    public void setPlatform(int value) {
        platform = value;
    }

    @Override
    public String toString() {
        // Calls each nested object's toString; Buyer and Commodity leave out their back reference,
        // so this does not recurse.
        return "RequestMFForOneParam{" +
                "serviceGuid='" + serviceGuid + '\'' +
                ", accountID=" + accountID +
                ", billType=" + billType +
                ", payType=" + payType +
                ", payer=" + payer +
                ", platform=" + platform +
                ", extData='" + extData + '\'' +
                ", customData='" + customData + '\'' +
                ", buyer=" + buyer +
                ", commodity=" + commodity +
                ", mcAccount=" + mcAccount +
                '}';
    }
}
