/*
 * Maps one area authorization from JSON: its id, an expiry kept as text, an enabled flag and the
 * nested Personnel it refers to.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaAuth {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Kept as the raw string from the payload, with no date parsing here.
     */
    @Expose
    @SerializedName("expired")
    private String expired;

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("personnel")
    private Personnel personnel;

    public String getExpired() {
        return expired;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    @Override
    public String toString() {
        return "AreaAuth{" +
                "id=" + id +
                ", expired='" + expired + '\'' +
                ", enabled=" + enabled +
                ", personnel=" + personnel +
                '}';
    }
}
