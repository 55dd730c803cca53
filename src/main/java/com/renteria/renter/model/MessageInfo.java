package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Message information
 */

public class MessageInfo {
    /**
     * Declared long so identifiers beyond the int range still fit.
     */
    @Expose
    @SerializedName("id")
    private long messageId;

    @Expose
    @SerializedName("msgType")
    private int msgType;

    @Expose
    @SerializedName("senderAccount")
    private String senderAccount;

    @Expose
    @SerializedName("senderName")
    private String senderName;

    @Expose
    @SerializedName("receiverAccount")
    private String receiverAccount;

    @Expose
    @SerializedName("receiverName")
    private String receiverName;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Both dates are parsed by Gson's Date handling, so the server's format must match the one the
     * Gson instance uses. A mismatch fails the whole parse, not just this field.
     */
    @Expose
    @SerializedName("createTime")
    private Date createTime;

    @Expose
    @SerializedName("expiredTime")
    private Date expiredTime;

    /**
     * Returns the message identifier.
     */
    public long getMessageId() {
        return messageId;
    }

    /**
     * Returns the message type.
     */
    public int getMsgType() {
        return msgType;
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
     * Returns the receiver's account.
     */
    public String getReceiverAccount() {
        return receiverAccount;
    }

    /**
     * Returns the receiver's name.
     */
    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Returns the content of message.
     */
    public String getContent() {
        // Never returns null: a missing or null "content" becomes an empty string, unlike
        // NotifyMessage.getContent.
        return content == null ? "" : content;
    }

    /**
     * Returns the time created.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Returns the time expired.
     */
    public Date getExpiredTime() {
        return expiredTime;
    }
}
