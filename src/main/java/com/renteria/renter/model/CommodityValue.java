/*
 * Wraps the BaseCommodity object that Gson decodes from the BaseCommodity key, forming the value
 * half of a MyKeyValueItem.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommodityValue {
    @Expose
    @SerializedName("BaseCommodity")
    private BaseCommodity baseCommodity;

    public BaseCommodity getBaseCommodity() {
        return baseCommodity;
    }

    @Override
    public String toString() {
        return "Value{" +
                "BaseCommodity=" + baseCommodity +
                '}';
    }
}
