/*
 * Describes one door on a server: its id, its name and two open counters, each exposed through a
 * getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoorInfo2 {
    @Expose
    @SerializedName("serverId")
    private String serverId;

    @Expose
    @SerializedName("doorId")
    private int doorId;

    @Expose
    @SerializedName("doorName")
    private String doorName;

    /**
     * Both counters are ints, so a payload that omits them reports 0, which looks the same as a
     * real count of zero.
     */
    @Expose
    @SerializedName("doorCanOpenCount")
    private int doorCanOpenCount;

    @Expose
    @SerializedName("doorOpenRest")
    private int doorOpenRest;

    public String getServerId() {
        return serverId;
    }

    public int getDoorId() {
        return doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public int getDoorCanOpenCount() {
        return doorCanOpenCount;
    }

    public int getDoorOpenRest() {
        return doorOpenRest;
    }
}
