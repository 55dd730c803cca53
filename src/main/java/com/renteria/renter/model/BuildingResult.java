/*
 * Maps a building record from JSON in which every field, coordinates and floor count included, is
 * a string. Only id, serverId and name have getters, while toString prints all sixteen fields.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingResult {
    /**
     * The id and serverId are separate keys, and both are read as strings.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("serverId")
    private String serverId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("des")
    private String des;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("addressScope")
    private String addressScope;

    @Expose
    @SerializedName("neighbourhood")
    private String neighbourhood;

    /**
     * Text rather than a number, so a JSON number such as 12 is read as the string "12" by Gson's
     * string adapter.
     */
    @Expose
    @SerializedName("floorCount")
    private String floorCount;

    /**
     * The three coordinates and gpsType are kept as strings, and this class does no numeric
     * parsing or coordinate handling.
     */
    @Expose
    @SerializedName("gpsX")
    private String gpsX;

    @Expose
    @SerializedName("gpsY")
    private String gpsY;

    @Expose
    @SerializedName("gpsZ")
    private String gpsZ;

    @Expose
    @SerializedName("gpsType")
    private String gpsType;

    @Expose
    @SerializedName("addressScopeDetail")
    private String addressScopeDetail;

    /**
     * The contact name and phone for the building, visible only through toString.
     */
    @Expose
    @SerializedName("inchargerName")
    private String inchargerName;

    @Expose
    @SerializedName("inchargerPhone")
    private String inchargerPhone;

    @Expose
    @SerializedName("qrCodePath")
    private String qrCodePath;

    public String getId() {
        return id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    /**
     * Every value is wrapped in quotes, so a missing field prints as 'null'.
     */
    @Override
    public String toString() {
        return "BuildingResult{" +
                "id='" + id + '\'' +
                ", serverId='" + serverId + '\'' +
                ", name='" + name + '\'' +
                ", des='" + des + '\'' +
                ", path='" + path + '\'' +
                ", addressScope='" + addressScope + '\'' +
                ", neighbourhood='" + neighbourhood + '\'' +
                ", floorCount='" + floorCount + '\'' +
                ", gpsX='" + gpsX + '\'' +
                ", gpsY='" + gpsY + '\'' +
                ", gpsZ='" + gpsZ + '\'' +
                ", gpsType='" + gpsType + '\'' +
                ", addressScopeDetail='" + addressScopeDetail + '\'' +
                ", inchargerName='" + inchargerName + '\'' +
                ", inchargerPhone='" + inchargerPhone + '\'' +
                ", qrCodePath='" + qrCodePath + '\'' +
                '}';
    }
}
