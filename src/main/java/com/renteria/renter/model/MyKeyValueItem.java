/*
 * Pairs a BuyerInfoKey decoded from the Key JSON field with a CommodityValue from the Value field,
 * forming one element of BuyerInfoDic's list.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyKeyValueItem {
    @Expose
    @SerializedName("Key")
    private BuyerInfoKey key;

    @Expose
    @SerializedName("Value")
    private CommodityValue value;

    public CommodityValue getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "MyKeyValueItem{" +
                "Key=" + key +
                ", Value=" + value +
                '}';
    }
}
