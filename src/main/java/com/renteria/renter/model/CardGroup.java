/*
 * Groups a card number and its type text with a list of BuildingItem entries read from JSON.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardGroup {

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    @Expose
    @SerializedName("cardTypeText")
    private String cardTypeText;

    /**
     * Empty by default, so a missing buildings key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("buildings")
    private List<BuildingItem> buildings = new ArrayList<>();

    public String getCardNo() {
        return cardNo;
    }

    public String getCardTypeText() {
        return cardTypeText;
    }

    public List<BuildingItem> getBuildings() {
        return buildings;
    }
}
