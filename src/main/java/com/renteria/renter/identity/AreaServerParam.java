/*
 * Carries an area id and a server id for a request. The server id is kept non-null by a "" default
 * and a null guard in its setter.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取小区服务器请求参数
 */
public class AreaServerParam {
    /**
     * 小区Id
     */
    @Expose
    @SerializedName("areaId")
    private int areaId;
    /**
     * 服务器Id
     */
    @Expose
    @SerializedName("serverId")
    private String serverId = "";

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * Null becomes "" to keep the default.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId == null ? "" : serverId;
    }
}
