/*
 * Holds one commodity record that Gson decodes from a JSON object whose keys match the
 * @SerializedName values, such as CommodityID or RefundState. Every value, amounts and times
 * included, stays as the raw string from the JSON, so callers must parse any numbers or dates
 * themselves. Within these models it is reached by taking an item of the BuyerInfoDic list, then
 * MyKeyValueItem.getValue(), then CommodityValue.getBaseCommodity().
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.api.MJAccount;

public class BaseCommodity {
    @Expose
    @SerializedName("CommodityID")
    private String commodityId;

    @Expose
    @SerializedName("OrderNO")
    private String orderNo;

    @Expose
    @SerializedName("RefundOrderNO")
    private String refundOrderNo;

    /**
     * Nested object decoded with MJAccount's own field mappings; when the key is absent from the
     * JSON this stays null.
     */
    @Expose
    @SerializedName("MJAccount")
    private MJAccount mjAccount;

    /**
     * Amount strings are kept unparsed, so an empty or non-numeric value from the server passes
     * through unchanged.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("RefundAmount")
    private String refundAmount;

    @Expose
    @SerializedName("GoodsFinishTime")
    private String goodsFinishTime;

    @Expose
    @SerializedName("GoodsState")
    private String goodsState;

    @Expose
    @SerializedName("RefundFinishTime")
    private String refundFinishTime;

    @Expose
    @SerializedName("RefundState")
    private String refundState;

    @Expose
    @SerializedName("RefundFailedReason")
    private String refundFailedReason;

    @Expose
    @SerializedName("BuildingID")
    private String buildingId;

    @Expose
    @SerializedName("BuildingName")
    private String buildingName;

    @Expose
    @SerializedName("RoomID")
    private String roomId;

    @Expose
    @SerializedName("RoomName")
    private String roomName;

    @Expose
    @SerializedName("AuthorBeginTime")
    private String authorBeginTime;

    /**
     * ExtensionAmount and RealExtensionAmount arrive as separate keys and each has its own getter;
     * nothing here derives one from the other.
     */
    @Expose
    @SerializedName("ExtensionAmount")
    private String extensionAmount;

    @Expose
    @SerializedName("RealExtensionAmount")
    private String realExtensionAmount;

    /**
     * Only four fields have getters; the others are private and can be read only through toString.
     */
    public String getBuildingName() {
        return buildingName;
    }

    public String getAuthorBeginTime() {
        return authorBeginTime;
    }

    public String getExtensionAmount() {
        return extensionAmount;
    }

    public String getRealExtensionAmount() {
        return realExtensionAmount;
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key rather than the Java field name; string
        // concatenation prints a missing field as the text null, and mjAccount is rendered by its
        // own toString.
        return "BaseCommodity{" +
                "CommodityID='" + commodityId + '\'' +
                ", OrderNO='" + orderNo + '\'' +
                ", RefundOrderNO='" + refundOrderNo + '\'' +
                ", MJAccount=" + mjAccount +
                ", Amount='" + amount + '\'' +
                ", RefundAmount='" + refundAmount + '\'' +
                ", GoodsFinishTime='" + goodsFinishTime + '\'' +
                ", GoodsState='" + goodsState + '\'' +
                ", RefundFinishTime='" + refundFinishTime + '\'' +
                ", RefundState='" + refundState + '\'' +
                ", RefundFailedReason='" + refundFailedReason + '\'' +
                ", BuildingID='" + buildingId + '\'' +
                ", BuildingName='" + buildingName + '\'' +
                ", RoomID='" + roomId + '\'' +
                ", RoomName='" + roomName + '\'' +
                ", AuthorBeginTime='" + authorBeginTime + '\'' +
                ", ExtensionAmount='" + extensionAmount + '\'' +
                ", RealExtensionAmount='" + realExtensionAmount + '\'' +
                '}';
    }
}
