/*
 * Identifies a door device by a long id and a server id for a request. The server id is kept
 * non-null.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 智能门锁参数
 */
public class DoorParam {
    /**
     * 设备Id
     */
    @Expose
    @SerializedName("doorId")
    private long doorId;
    /**
     * 服务器Id
     */
    @Expose
    @SerializedName("serverId")
    private String serverId = "";

    /**
     * A long id, so values beyond the int range are kept.
     */
    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId == null ? "" : serverId;
    }
}
