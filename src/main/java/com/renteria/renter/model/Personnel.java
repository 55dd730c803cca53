/*
 * Maps a person record with the capitalized keys FullName, IDCardNO, PhoneNO and ID. AreaAuth
 * nests it, and toString prints all four values.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Personnel {

    @Expose
    @SerializedName("FullName")
    private String fullName;

    @Expose
    @SerializedName("IDCardNO")
    private String idCardNo;

    @Expose
    @SerializedName("PhoneNO")
    private String phoneNo;

    /**
     * An int, so a missing ID reads as 0, which getId cannot tell apart from a real id of 0.
     */
    @Expose
    @SerializedName("ID")
    private int id;

    public String getFullName() {
        return fullName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Personnel{" +
                "FullName='" + fullName + '\'' +
                ", IDCardNO='" + idCardNo + '\'' +
                ", PhoneNO='" + phoneNo + '\'' +
                ", ID=" + id +
                '}';
    }
}
