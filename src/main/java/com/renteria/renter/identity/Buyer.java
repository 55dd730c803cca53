/*
 * Buyer part of an order request: a type number, two kinds of account object, a name and a phone
 * number, each written by Gson under its own key. Each instance is built with the
 * RequestMFForOneParam it belongs to and keeps that reference out of the JSON, so the buyer nests
 * inside the request without a cycle.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.api.MCAccount;

public class Buyer {

    /**
     * 购买方的类型
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * 购买方的通行证帐号
     */
    @Expose
    @SerializedName("MJAccount")
    private MJAccount MJAccount;

    /**
     * 购买方的临时性帐号
     */
    @Expose
    @SerializedName("MCAccount")
    private MCAccount MCAccount;

    /**
     * 购买方姓名
     */
    @Expose
    @SerializedName("BuyerName")
    private String BuyerName;

    /**
     * 购买方手机号
     */
    @Expose
    @SerializedName("BuyerPhoneNO")
    private String BuyerPhoneNO;

    /**
     * transient keeps Gson from writing the owning request. Since that request holds this Buyer in
     * its buyer field, writing it would recurse back into this object.
     */
    final transient RequestMFForOneParam request;//持有外面的引用

    /**
     * Only stores the owner. The Buyer is not attached to it here, so request.setBuyer still has
     * to be called.
     */
    public Buyer(RequestMFForOneParam request) {
        this.request = request;
    }

    /**
     * 设置购买方的类型
     *
     * @param value 购买方的类型
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * 根据设置的类型设置用户或临时用户身份识别
     *
     * @param value 购买方的通行证帐号
     */
    public void setMjAccount(MJAccount value) {
        // Stored as given, and null is allowed.
        MJAccount = value;
    }

    /**
     * 根据设置的类型设置用户或临时用户身份识别
     *
     * @param value 购买方的临时性帐号
     */
    public void setMcAccount(MCAccount value) {
        MCAccount = value;
    }

    /**
     * 设置购买方姓名
     *
     * @param value 购买方姓名
     */
    public void setBuyerName(String value) {
        BuyerName = value;
    }

    /**
     * 设置购买方手机号
     *
     * @param value 购买方手机号
     */
    public void setBuyerPhoneNo(String value) {
        BuyerPhoneNO = value;
    }

    /**
     * Prints both account objects through their own toString and leaves out the owning request, so
     * request.toString, which prints this buyer, does not loop.
     */
    @Override
    public String toString() {
        return "Buyer{" +
                "type=" + type +
                ", MJAccount=" + MJAccount +
                ", MCAccount=" + MCAccount +
                ", BuyerName='" + BuyerName + '\'' +
                ", BuyerPhoneNO='" + BuyerPhoneNO + '\'' +
                '}';
    }
}
