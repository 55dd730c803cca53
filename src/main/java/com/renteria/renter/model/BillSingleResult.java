/*
 * Maps a single bill reply with capitalized keys, nesting a PayerResult and a BuyerInfoDic beside
 * the bill name and description. Only the two nested objects have getters.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillSingleResult {


    @Expose
    @SerializedName("BillName")
    private String billName;

    @Expose
    @SerializedName("Description")
    private String description;

    /**
     * Null when the reply carries no Payer key, so callers of getPayer should check it before use.
     */
    @Expose
    @SerializedName("Payer")
    private PayerResult payer;

    @Expose
    @SerializedName("BuyerInfoDic")
    private BuyerInfoDic buyerInfoDic;

    public PayerResult getPayer() {
        return payer;
    }

    public BuyerInfoDic getBuyerInfoDic() {
        return buyerInfoDic;
    }

    @Override
    public String toString() {
        return "GetBillSingleResult{" +
                "BillName='" + billName + '\'' +
                ", Description='" + description + '\'' +
                ", Payer=" + payer +
                ", BuyerInfoDic=" + buyerInfoDic +
                '}';
    }
}
