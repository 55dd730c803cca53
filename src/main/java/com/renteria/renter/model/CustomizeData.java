/*
 * Maps customized data holding an author end time and a building ID, both as strings, and only the
 * end time has a getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomizeData {

    @Expose
    @SerializedName("authorEndTime")
    private String authorEndTime;

    /**
     * Read from buildingID and shown only by toString.
     */
    @Expose
    @SerializedName("buildingID")
    private String buildingId;

    public String getAuthorEndTime() {
        return authorEndTime;
    }

    @Override
    public String toString() {
        return "CustomizeData{" +
                "authorEndTime='" + authorEndTime + '\'' +
                ", buildingID='" + buildingId + '\'' +
                '}';
    }
}
