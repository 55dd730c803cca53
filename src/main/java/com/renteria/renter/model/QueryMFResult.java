/*
 * Maps a query reply holding UnifiedOrderResult and BuyerPurchaseResultList as strings, and only
 * the first has a getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryMFResult {

    /**
     * Held as a String, not as the UnifiedOrderResult type defined alongside it.
     */
    @Expose
    @SerializedName("UnifiedOrderResult")
    private String unifiedOrderResult;

    @Expose
    @SerializedName("BuyerPurchaseResultList")
    private String buyerPurchaseResultList;

    public String getUnifiedOrderResult() {
        return unifiedOrderResult;
    }

    @Override
    public String toString() {
        return "QueryMFResult{" +
                "result='" + unifiedOrderResult + '\'' +
                ", BuyerPurchaseResultList='" + buyerPurchaseResultList + '\'' +
                '}';
    }
}
