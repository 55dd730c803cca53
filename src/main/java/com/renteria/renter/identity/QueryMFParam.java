/*
 * Order number and service guid for an order query. Both start as null and take any value, null
 * included.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 请求参数
 */
public class QueryMFParam {

    /**
     * 订单号
     */
    @Expose
    @SerializedName("orderNO")
    private String orderNO;
    /**
     * 小区的唯一编号
     */
    @Expose
    @SerializedName("serviceGuid")
    private String serviceGuid;

    /**
     * 设置订单号
     * @param value 订单号
     */
    public void setOrderNo(String value) {
        // Stored as given, and null is allowed.
        orderNO = value;
    }

    public void setServiceGuid(String value){
        serviceGuid = value;
    }

    @Override
    public String toString() {
        // Prints a field that was never set as 'null' inside quotes.
        return "QueryMFParam{" +
                "orderNO='" + orderNO + '\'' +
                ", serviceGuid='" + serviceGuid + '\'' +
                '}';
    }
}
