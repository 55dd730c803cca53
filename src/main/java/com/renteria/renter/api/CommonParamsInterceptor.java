package com.renteria.renter.api;

import com.renteria.renter.util.AppUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.ai;
import okhttp3.aj;
import okhttp3.ba;

/**
 * 注入通用参数.
 *
 * <p>涉及到：{@link ai} 、{@link aj}</p>
 */
class CommonParamsInterceptor implements ai {
    final ApiClient owner;

    CommonParamsInterceptor(ApiClient apiClient) {
        owner = apiClient;
    }

    @Override
    public ba a(aj chain) throws IOException {
        ba response;
        response = chain.a(
                chain.a().e()
                .b("appType", String.valueOf(AppUtils.getAppType()))
                .b("version", URLEncoder.encode(AppUtils.getVersionName(), "UTF-8"))
                .b("model", URLEncoder.encode(AppUtils.getModel(), "UTF-8"))
                .b("os", URLEncoder.encode(AppUtils.getOsVersion(), "UTF-8"))
                .b("netType", URLEncoder.encode(AppUtils.getNetType(), "UTF-8"))
                .d()
        );
        return response;
    }
}
