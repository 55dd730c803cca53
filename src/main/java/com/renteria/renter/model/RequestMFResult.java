/*
 * Maps a request reply with a total amount, a UnifiedOrderResult string and a BuyerResponseList
 * string. Only the UnifiedOrderResult has a getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestMFResult {

    @Expose
    @SerializedName("TotalAmount")
    private int totalAmount;

    @Expose
    @SerializedName("UnifiedOrderResult")
    private String unifiedOrderResult;

    @SerializedName("BuyerResponseList")
    private String buyerResponseList;

    public String getUnifiedOrderResult() {
        return unifiedOrderResult;
    }

    @Override
    public String toString() {
        return "RequestMFResult{" +
                "TotalAmount=" + totalAmount +
                ", unifiedOrderResult='" + unifiedOrderResult + '\'' +
                ", BuyerResponseList='" + buyerResponseList + '\'' +
                '}';
    }
}
