/*
 * Holds the extra card details nested under extendData in CardInfo: a phone number and an identity
 * card number, both as strings.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardExtendData {
    @Expose
    @SerializedName("phoneNO")
    private String phoneNo;

    @Expose
    @SerializedName("idCard")
    private String idCard;

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getIdCard() {
        return idCard;
    }
}
