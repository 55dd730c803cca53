/*
 * Summarizes one conversation: unread count, message type, user type, sender, preview text and
 * time. merge folds in another copy of it, and isLandlord reads one bit of the user type.
 */
package com.renteria.renter.entity.message;

import java.util.Date;

/**
 * 一条会话。
 */
public class Conversation {
    private int unreadCount;
    private int messageType;
    private int userType;
    private AccountInfo sender;
    private String preview;
    private Date time;

    public Conversation(int unreadCount, int messageType, int userType, AccountInfo sender, String preview, Date time) {
        this.unreadCount = unreadCount;
        this.messageType = messageType;
        this.userType = userType;
        this.sender = sender;
        this.preview = preview;
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * 与另一条会话合并，若对方较新则取其内容。
     */
    public void merge(Conversation c) {
        // The unread count is always taken from c, even when c is older.
        unreadCount = c.getUnreadCount();
        // User type, time and preview are replaced only when c has a time and this conversation
        // has none or an earlier one. Message type and sender are never changed.
        if (c.getTime() != null && (time == null || c.getTime().after(time))) {
            userType = c.getUserType();
            time = c.getTime();
            preview = c.getPreview();
        }
    }

    public int getMessageType() {
        return messageType;
    }

    public int getUserType() {
        return userType;
    }

    public AccountInfo getSender() {
        return sender;
    }

    public String getPreview() {
        return preview;
    }

    public Date getTime() {
        return time;
    }

    public boolean isLandlord() {
        // Only bit 0x02 is tested, so a userType of 2 or 3 gives true and 1 gives false.
        return (userType & 0x02) == 0x02;
    }
}
