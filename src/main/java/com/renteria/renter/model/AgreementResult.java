/*
 * Receives an agreement string from a JSON reply under the key agreement, and stays null if that
 * key is absent.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgreementResult {
    @Expose
    @SerializedName("agreement")
    private String agreement;

    public String getAgreement() {
        return agreement;
    }
}
