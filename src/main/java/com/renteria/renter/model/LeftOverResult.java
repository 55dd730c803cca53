/*
 * Reads a single integer from the leftOver key, which defaults to 0 when absent.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeftOverResult {
    @Expose
    @SerializedName("leftOver")
    private int leftOver;

    public int getLeftOver() {
        return leftOver;
    }
}
