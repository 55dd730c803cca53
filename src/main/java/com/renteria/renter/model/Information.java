/*
 * One titled entry of a LocalCustomInfoResult, which Gson decodes from the lowercase title, info
 * and type keys.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Information {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("info")
    private String info;

    /**
     * This field is a primitive int, so a missing type key leaves it 0 rather than null. A
     * non-numeric JSON value makes Gson fail the parse.
     */
    @Expose
    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "Information{" +
                "title='" + title + '\'' +
                ", info='" + info + '\'' +
                ", type=" + type +
                '}';
    }
}
