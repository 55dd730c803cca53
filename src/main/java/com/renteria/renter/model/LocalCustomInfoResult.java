/*
 * Decodes a JSON object that carries a type string, a service string and an info array. Gson turns
 * each element of that array into an Information entry.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalCustomInfoResult {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("service")
    private String service;

    /**
     * This is null when the info key is absent, while an empty JSON array yields an empty list
     * instead.
     */
    @Expose
    @SerializedName("info")
    private List<Information> info;

    public String getType() {
        return type;
    }

    public String getService() {
        return service;
    }

    public List<Information> getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "LocalCustomInfoResult{" +
                "type='" + type + '\'' +
                ", service='" + service + '\'' +
                ", info=" + info +
                '}';
    }
}
