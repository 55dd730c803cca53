/*
 * Pairs a service guid string with an area id for a request. Unlike most classes here, the guid
 * has no default and no null guard.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaAuthParam {

    /**
     * Starts as null and stays null until setServiceGuid is given a value.
     */
    @Expose
    @SerializedName("serviceGuid")
    private String serviceGuid;
    /**
     * 小区Id
     */
    @Expose
    @SerializedName("areaID")
    private int areaID;

    /**
     * @param areaID 小区Id
     */
    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public void setServiceGuid(String serviceGuid) {
        this.serviceGuid = serviceGuid;
    }

    @Override
    public String toString() {
        // Prints a null guid as 'null' inside the quotes.
        return "AreaAuthParam{" +
                "serviceGuid='" + serviceGuid + '\'' +
                ", areaID=" + areaID +
                '}';
    }
}
