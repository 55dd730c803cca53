/*
 * Describes a payer by id, name and phone number, filled through setters and written by Gson under
 * the keys shown. It has no getters, so the fields are read only by reflection and by toString.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payer {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Transient, so Gson skips it and it never appears in the payer JSON.
     */
    final transient RequestMFForOneParam root;

    public Payer(RequestMFForOneParam root) {
        this.root = root;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "Payer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
