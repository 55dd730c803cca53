/*
 * Item part of an order request: type and id numbers, building and room ids and names, a start
 * time string and an extension amount, each written by Gson under its capitalized key. Like Buyer,
 * it is built with the RequestMFForOneParam it belongs to and keeps that reference out of the
 * JSON. Int fields default to 0, string fields to null, and no setter checks its input.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Commodity {

    /**
     * 商品类型
     */
    @Expose
    @SerializedName("CommodityType")
    private int CommodityType;

    /**
     * 购买方的商品，具体的门与哪个门（哪个楼栋，那个门牌）
     */
    @Expose
    @SerializedName("CommodityID")
    private int CommodityID;

    /**
     * 小区里面的楼栋，设置id
     */
    @Expose
    @SerializedName("BuildingID")
    private int BuildingID;

    /**
     * 小区里面的楼栋，设置名称
     */
    @Expose
    @SerializedName("BuildingName")
    private String BuildingName;

    /**
     * 小区里面的门牌， 房屋具体编号
     */
    @Expose
    @SerializedName("RoomID")
    private int RoomID;

    /**
     * 小区里面的门牌， 房屋具体名称
     */
    @Expose
    @SerializedName("RoomName")
    private String RoomName;

    /**
     * 垫资开始时间
     */
    @Expose
    @SerializedName("AuthorBeginTime")
    private String AuthorBeginTime;

    /**
     * Plain int with no unit or range shown. It is 0 unless setExtensionAmount is called.
     */
    @Expose
    @SerializedName("ExtensionAmount")
    private int ExtensionAmount;

    /**
     * transient stops Gson from writing the owner, which holds this object in its commodity field
     * and would otherwise be reached again.
     */
    final transient RequestMFForOneParam request;//持有外面的引用

    /**
     * The constructor only records the owner; the item reaches the request only after
     * request.setCommodity is called.
     */
    public Commodity(RequestMFForOneParam request) {
        this.request = request;
    }

    /**
     * 业务自己定义的 购买方的商品类型
     *
     * @param value 购买方的商品类型
     */
    public void setCommodityType(int value) {
        CommodityType = value;
    }

    /**
     * 设置购买方的小区楼栋名称
     *
     * @param value 购买方的小区楼栋名称
     */
    public void setBuildingName(String value) {
        BuildingName = value;
    }

    /**
     * 购买方的商品，具体的门与哪个门
     *
     * @param value 具体的门
     *
     */
    public void setCommodityId(int value) {
        CommodityID = value;
    }

    /**
     * 设置购买方的小区具体的门牌名称 房屋名称
     *
     * @param value 小区具体的门牌名称
     */
    public void setRoomName(String value) {
        RoomName = value;
    }

    /**
     * 购买方的小区楼栋
     *
     * @param value 购买方的小区楼栋
     */
    public void setBuildingId(int value) {
        BuildingID = value;
    }

    /**
     * 垫资开始时间
     *
     * @param value 垫资开始时间
     */
    public void setAuthorBeginTime(String value) {
        // The time is kept as a string in whatever format the caller gives; nothing here parses
        // it.
        AuthorBeginTime = value;
    }

    /**
     * 购买方的小区具体的门牌
     *
     * @param value 购买方的小区具体的门牌
     */
    public void setRoomId(int value) {
        RoomID = value;
    }

    /**
     * Stored as given, and negative values are not rejected.
     */
    public void setExtensionAmount(int value) {
        ExtensionAmount = value;
    }

    /**
     * Lists every serialized field and leaves out the owning request, so printing the request does
     * not loop.
     */
    @Override
    public String toString() {
        return "Commodity{" +
                "CommodityType=" + CommodityType +
                ", CommodityID=" + CommodityID +
                ", BuildingID=" + BuildingID +
                ", BuildingName='" + BuildingName + '\'' +
                ", RoomID=" + RoomID +
                ", RoomName='" + RoomName + '\'' +
                ", AuthorBeginTime='" + AuthorBeginTime + '\'' +
                ", ExtensionAmount=" + ExtensionAmount +
                '}';
    }
}
