/*
 * Wraps one receiver id string, kept non-null by a "" default and a null-to-"" setter.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 接受者Id请求参数
 */
public class ReceiverIdParam {

    /**
     * 接收者Id
     */
    @Expose
    @SerializedName("receiverId")
    private String receiverId = "";

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId == null ? "" : receiverId;
    }
}
