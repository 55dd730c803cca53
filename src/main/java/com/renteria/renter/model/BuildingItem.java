/*
 * Holds only a building name, read from the name key, and serves as the list element in CardGroup.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingItem {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
