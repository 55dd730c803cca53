/*
 * Wraps the list of key/value items that Gson decodes from the
 * MyKeyValueItemOfBuyerInfoListOfBaseCommodity key, where each item pairs buyer details with a
 * commodity.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyerInfoDic {
    @Expose
    @SerializedName("MyKeyValueItemOfBuyerInfoListOfBaseCommodity")
    private List<MyKeyValueItem> myKeyValueItems;

    /**
     * Returns the decoded list itself, which is null when the key was absent.
     */
    public List<MyKeyValueItem> getMyKeyValueItems() {
        return myKeyValueItems;
    }

    @Override
    public String toString() {
        return "BuyerInfoDic{" +
                "mMyKeyValueItems=" + myKeyValueItems +
                '}';
    }
}
