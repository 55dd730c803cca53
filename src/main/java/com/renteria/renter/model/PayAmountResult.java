/*
 * Maps a payment amount reply: residual, arrears and pay amounts as ints, plus the list of PayRule
 * records under mfPayRecord.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayAmountResult {

    @Expose
    @SerializedName("residualAmount")
    private int residualAmount;

    @Expose
    @SerializedName("arrearsAmount")
    private int arrearsAmount;

    @Expose
    @SerializedName("payAmount")
    private int payAmount;

    /**
     * Empty by default, so a reply without mfPayRecord gives an empty list, not null.
     */
    @Expose
    @SerializedName("mfPayRecord")
    private List<PayRule> mfPayRecord = new ArrayList<>();

    public int getResidualAmount() {
        return residualAmount;
    }

    public int getArrearsAmount() {
        return arrearsAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public List<PayRule> getMfPayRecord() {
        return mfPayRecord;
    }
}
