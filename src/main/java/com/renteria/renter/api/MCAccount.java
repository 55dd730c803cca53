/*
 * Holds an integer account id that Gson writes under the JSON key AccountID; only the setter and
 * toString expose it.
 */
package com.renteria.renter.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCAccount {
    @Expose
    @SerializedName(value = "AccountID")
    private int accountId;

    public void setAccountId(int id) {
        this.accountId = id;
    }

    @Override
    public String toString() {
        return "MCAccount{" +
                "AccountID=" + accountId +
                '}';
    }
}
