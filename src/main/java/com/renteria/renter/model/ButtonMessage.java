/*
 * Maps a message with a numeric id, text content and a list of TypedText buttons.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ButtonMessage {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Starts as an empty list, so a payload without buttonList gives an empty list instead of
     * null.
     */
    @Expose
    @SerializedName("buttonList")
    private List<TypedText> buttonList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<TypedText> getButtonList() {
        return buttonList;
    }
}
