/*
 * Pairs a text string with an int type, both decoded by Gson from the text and type keys; type
 * reads 0 when its key is missing.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypedText {
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("type")
    private int type;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
