/*
 * Request body for the service lookup; Gson writes the id list under the JSON key "services".
 */
package com.renteria.renter.activity.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class ServiceRequest {

    @SerializedName("services")
    @Expose
    private List<String> services;

    public ServiceRequest(List<String> serviceList) {
        services = serviceList;
    }
}
