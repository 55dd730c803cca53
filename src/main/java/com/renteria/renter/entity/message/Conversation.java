package com.renteria.renter.entity.message;

import java.util.Date;

/**
 * 一条会话。
 */
public class Conversation {
    private int id;
    private int extra;
    private int flags;
    private AccountInfo sender;
    private String preview;
    private Date time;

    public Conversation(int id, int extra, int flags, AccountInfo sender, String preview, Date time) {
        this.id = id;
        this.extra = extra;
        this.flags = flags;
        this.sender = sender;
        this.preview = preview;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 与另一条会话合并，若对方较新则取其内容。
     */
    public void merge(Conversation c) {
        id = c.getId();
        if (c.getTime() != null && (time == null || c.getTime().after(time))) {
            flags = c.getFlags();
            time = c.getTime();
            preview = c.getPreview();
        }
    }

    public int getExtra() {
        return extra;
    }

    public int getFlags() {
        return flags;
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

    public boolean isFlagged() {
        return (flags & 0x02) == 0x02;
    }
}
