/*
 * Wraps a list of AreaAuth entries together with the reply's success flag.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaAuthResult {

    /**
     * The JSON key is res, and the flag has no getter, so it shows only through toString.
     */
    @Expose
    @SerializedName("res")
    private boolean success;

    @Expose
    @SerializedName("list")
    private List<AreaAuth> list;

    public List<AreaAuth> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "AreaAuthResult{" +
                "res=" + success +
                ", list=" + list +
                '}';
    }
}
