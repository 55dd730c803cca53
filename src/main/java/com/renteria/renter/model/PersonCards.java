/*
 * Maps a person by identity card number and name, together with the CardGroup list that holds
 * their cards.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PersonCards {
    @Expose
    @SerializedName("idCardNo")
    private String idCardNo;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Empty by default, so a missing cards key yields an empty list.
     */
    @Expose
    @SerializedName("cards")
    private List<CardGroup> cards = new ArrayList<>();

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }

    public List<CardGroup> getCards() {
        return cards;
    }
}
