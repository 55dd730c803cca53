/*
 * Maps one bill from JSON with its type, order number, name, description, two amounts and creation
 * time, each exposed through a getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BillInfo {
    @Expose
    @SerializedName("billType")
    private int billType;

    @Expose
    @SerializedName("orderNO")
    private String orderNo;

    @Expose
    @SerializedName("billName")
    private String billName;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Held as an int, so a missing key yields 0 and a fractional JSON number such as 9.5 fails to
     * parse.
     */
    @Expose
    @SerializedName("amount")
    private int amount;

    @Expose
    @SerializedName("residualAmount")
    private int residualAmount;

    /**
     * Gson turns this into a Date using the date format of whichever Gson instance parses it, so
     * the payload has to match that format.
     */
    @Expose
    @SerializedName("createTime")
    private Date createTime;

    public int getBillType() {
        return billType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBillName() {
        return billName;
    }

    public int getAmount() {
        return amount;
    }

    public int getResidualAmount() {
        return residualAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }
}
