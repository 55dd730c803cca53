/*
 * Paging parameters for a message query: a long start value, a count, a direction number and a
 * target id. Only targetId is guarded against null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageQueryParam {
    /**
     * 起始时间
     */
    @Expose
    @SerializedName("start")
    private long start;
    /**
     * 返回消息的条数
     */
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * 查询方向
     */
    @Expose
    @SerializedName("dir")
    private int dir;
    /**
     * 好友Id
     */
    @Expose
    @SerializedName("targetId")
    private String targetId = "";

    /**
     * Stored as given; 0 or negative counts are not rejected.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A long, so values beyond the int range fit.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId == null ? "" : targetId;
    }

    /**
     * Any int is accepted; the meaning of each direction value is not defined here.
     */
    public void setDir(int dir) {
        this.dir = dir;
    }
}
