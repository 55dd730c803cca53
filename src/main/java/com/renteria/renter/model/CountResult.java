/*
 * Reads a single count from the count key, and a missing key leaves it at 0.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountResult {
    @Expose
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
