/*
 * Maps one pay rule with its type, id, state, area name and price. The numeric fields are ints and
 * read as 0 when their keys are missing.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayRule {

    @Expose
    @SerializedName("ruleType")
    private int ruleType;

    @Expose
    @SerializedName("ruleID")
    private int ruleId;

    @Expose
    @SerializedName("state")
    private int state;

    @Expose
    @SerializedName("areaName")
    private String areaName;

    /**
     * An int, so a decimal JSON price such as 9.5 fails to parse.
     */
    @Expose
    @SerializedName("price")
    private int price;


    public int getRuleType() {
        return ruleType;
    }

    public int getRuleId() {
        return ruleId;
    }

    public int getState() {
        return state;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getPrice() {
        return price;
    }
}
