/*
 * Holds the bill type, order number and service guid used to fetch a single bill. Unlike the other
 * request classes here, its fields carry no @Expose or @SerializedName annotations.
 */
package com.renteria.renter.identity;

public class GetBillSingleParam {

    /**
     * Defaults to 0 until setBillType is called; the two strings default to null.
     */
    private int billType;
    private String orderNO;
    private String serviceGuid;

    /**
     * 设置查询订单分类
     * @param value 订单分类
     */
    public void setBillType(int value) {
        this.billType = value;
    }

    /**
     * 账单编号
     */
    public void setOrderNo(String value) {
        this.orderNO = value;
    }

    /**
     * 小区的唯一编号
     */
    public void setServiceGuid(String value){
        this.serviceGuid = value;
    }

    @Override
    public String toString() {
        return "GetBillSingleParam{" +
                "billType=" + billType +
                ", orderNO='" + orderNO + '\'' +
                ", serviceGuid='" + serviceGuid + '\'' +
                '}';
    }
}
