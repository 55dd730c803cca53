/*
 * Declares Retrofit calls to the cnf/ endpoints for update info, local custom settings and the
 * user agreement URL; each is a form-encoded POST carrying a token and a params string, and its
 * body comes back wrapped in DataResult.
 */
package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.AgreementResult;
import com.renteria.renter.model.LocalCustomInfoResult;
import com.renteria.renter.model.VersionInfo;

import java.util.List;

public interface CnfApi {
    /**
     * The token passed here is replaced by CommonParamsInterceptor with the value held in
     * TokenStore before the request is sent.
     */
    @FormUrlEncoded
    @POST("cnf/getUpdateInfo")
    Call<DataResult<VersionInfo>> getUpdateInfo(
            @Field("token") String token,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("cnf/getLocalCustomInfo")
    Call<DataResult<List<LocalCustomInfoResult>>> getLocalCustomInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取用户协议URL
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("cnf/getUserAgreementUrl")
    Call<DataResult<AgreementResult>> getUserAgreementUrl(
            @Field("token") String token,
            @Field("params") String params);
}
