/*
 * Holds the buyer side of a MyKeyValueItem, which covers the order number, type, amount, two
 * account objects and buyer contact details. Gson decodes all of these from the JSON keys named in
 * @SerializedName.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.api.MCAccount;
import com.renteria.renter.api.MJAccount;

public class BuyerInfoKey {
    @Expose
    @SerializedName("OrderNO")
    private String orderNo;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("MJAccount")
    private MJAccount mjAccount;

    @Expose
    @SerializedName("MCAccount")
    private MCAccount mcAccount;

    @Expose
    @SerializedName("BuyerName")
    private String buyerName;

    @Expose
    @SerializedName("BuyerPhoneNO")
    private String buyerPhoneNo;

    /**
     * The class has no getters, so this text is the only view of its fields, and it includes the
     * buyer name and phone number. The prefix is Key{, the JSON key under which this object sits
     * in MyKeyValueItem.
     */
    @Override
    public String toString() {
        return "Key{" +
                "OrderNO='" + orderNo + '\'' +
                ", Type='" + type + '\'' +
                ", Amount='" + amount + '\'' +
                ", MJAccount=" + mjAccount +
                ", MCAccount=" + mcAccount +
                ", BuyerName='" + buyerName + '\'' +
                ", BuyerPhoneNO='" + buyerPhoneNo + '\'' +
                '}';
    }
}
