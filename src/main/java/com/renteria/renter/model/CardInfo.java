/*
 * Maps one card record: a numeric card number, a time string, type text, a person id and nested
 * CardExtendData.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardInfo {

    /**
     * A long, so card numbers beyond the int range, such as 5000000000, still parse. CardGroup
     * reads the same key as a string.
     */
    @Expose
    @SerializedName("cardNo")
    private long cardNo;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("cardTypeText")
    private String cardTypeText;

    @Expose
    @SerializedName("personId")
    private int personId;


    @Expose
    @SerializedName("extendData")
    private CardExtendData extendData;

    public long getCardNo() {
        return cardNo;
    }

    public String getTime() {
        return time;
    }

    public String getCardTypeText() {
        return cardTypeText;
    }

    public int getPersonId() {
        return personId;
    }

    public CardExtendData getExtendData() {
        return extendData;
    }
}
