/*
 * Message content plus a list of receivers, written by Gson as "content" and "receivers".
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageParam {
    /**
     * 消息内容
     */
    @Expose
    @SerializedName("content")
    private String content = "";
    /**
     * 好友信息
     */
    @Expose
    @SerializedName("receivers")
    private List<ReceiverInfo> receivers = new ArrayList<>();

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void setReceivers(List<ReceiverInfo> receivers) {
        // Stores the caller's list itself and accepts null, which replaces the empty list the
        // field starts with.
        this.receivers = receivers;
    }
}
