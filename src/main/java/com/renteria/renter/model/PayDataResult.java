/*
 * Receives the payData string from a JSON reply unchanged, and it is null if that key is absent.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayDataResult {

    @Expose
    @SerializedName("payData")
    private String payData;

    public String getPayData() {
        return payData;
    }
}
