/*
 * Rewrites outgoing requests so that form bodies carry the token currently in TokenStore, and adds
 * app and device headers to every request before passing it down the chain.
 */
package com.renteria.renter.api;

import com.renteria.renter.util.AppUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注入通用参数.
 *
 * <p>涉及到：{@link Interceptor} 、{@link Interceptor.Chain}</p>
 */
class CommonParamsInterceptor implements Interceptor {
    final ApiClient owner;

    CommonParamsInterceptor(ApiClient apiClient) {
        owner = apiClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only form bodies are rebuilt; requests with other bodies keep them as they are but still
        // get the headers below.
        if (request.body() instanceof FormBody) {
            // 重新登录后重试时使用新令牌
            FormBody form = (FormBody) request.body();
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Fields keep their order, and any field named token takes TokenStore's value (an
                // empty string when unset), so a retried call uses a token set after the call was
                // built.
                body.add(form.name(i), "token".equals(form.name(i)) ? TokenStore.getToken() : form.value(i));
            }
            request = request.newBuilder().post(body.build()).build();
        }
        // Header values are URL-encoded as UTF-8, so text such as a model name with non-ASCII
        // characters can still be carried in a header.
        return chain.proceed(
                request.newBuilder()
                .addHeader("appType", String.valueOf(AppUtils.getAppType()))
                .addHeader("version", URLEncoder.encode(AppUtils.getVersionName(), "UTF-8"))
                .addHeader("model", URLEncoder.encode(AppUtils.getModel(), "UTF-8"))
                .addHeader("os", URLEncoder.encode(AppUtils.getOsVersion(), "UTF-8"))
                .addHeader("netType", URLEncoder.encode(AppUtils.getNetType(), "UTF-8"))
                .build()
        );
    }
}
