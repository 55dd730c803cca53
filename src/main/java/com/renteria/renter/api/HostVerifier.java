/*
 * Checks TLS host names: in a debug build every host passes, otherwise only one exact fixed host
 * name does.
 */
package com.renteria.renter.api;

import com.renteria.renter.util.AppUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HostVerifier implements HostnameVerifier {
    final ApiClient owner;

    HostVerifier(ApiClient apiClient) {
        owner = apiClient;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        return AppUtils.isDebug() || "api.service.example".equals(host);
    }
}
