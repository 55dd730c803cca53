/*
 * Maps an organization's name, phone, address, certificate and function configuration, all as
 * strings with getters.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationInfo {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * The certificate is kept as a plain string, with no decoding here.
     */
    @Expose
    @SerializedName("certificate")
    private String certificate;

    /**
     * Arrives as one string, and this class does not parse any structure inside it.
     */
    @Expose
    @SerializedName("funcConfig")
    private String funcConfig;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getFuncConfig() {
        return funcConfig;
    }
}
