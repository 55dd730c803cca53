package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 *
 * Notify message information
 *
 */
public class NotifyMessage {
    /**
     * Count and type codes are primitive ints, so absent keys read as 0.
     */
    @Expose
    @SerializedName("notifyCount")
    private int notifyCount;

    @Expose
    @SerializedName("messageType")
    private int messageType;

    @Expose
    @SerializedName("userType")
    private int userType;

    @Expose
    @SerializedName("senderAccount")
    private String senderAccount;

    @Expose
    @SerializedName("senderName")
    private String senderName;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Parsed as a Date like MessageInfo's times, so the same format rule applies.
     */
    @Expose
    @SerializedName("time")
    private Date time;

    /**
     * Returns the message count.
     */
    public int getNotifyCount() {
        return notifyCount;
    }

    /**
     * Returns the message type.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * Returns the user type.
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Returns the sender's account.
     */
    public String getSenderAccount() {
        return senderAccount;
    }

    /**
     * Returns the sender's name.
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * Returns the message content.
     */
    public String getContent() {
        // May return null when "content" is absent, so callers that concatenate or measure it must
        // check first.
        return content;
    }

    /**
     * Returns the time created.
     */
    public Date getTime() {
        return time;
    }
}
