/*
 * Receiver and sender id strings for a request, each kept non-null by a "" default and a
 * null-to-"" setter.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SenderReceiverParam {
    /**
     * 接收者Id
     */
    @Expose
    @SerializedName("receiverId")
    private String receiverId = "";
    /**
     * 发送者Id
     */
    @Expose
    @SerializedName("senderId")
    private String senderId = "";

    /**
     * Null becomes "", matching the default.
     */
    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId == null ? "" : receiverId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId == null ? "" : senderId;
    }
}
