package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.LoginResult;
import com.renteria.renter.model.OrganizationInfo;
import com.renteria.renter.model.OssConfig;
import com.renteria.renter.model.PersonCards;

import java.util.List;

/**
 * Every endpoint here is a form-encoded POST with exactly two fields, "token" and "params". Each
 * path starts with "acc/" and is resolved against the Retrofit base URL. When
 * CommonParamsInterceptor is on the client, the "token" value a caller passes is replaced by
 * TokenStore's current token. With no stored token, an empty string is sent. Both login variants
 * decode data into LoginResult. getChildInfo expects a JSON array, and a single object there fails
 * Gson parsing.
 */
public interface AccountApi {

    /**
     * 登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/login")
    Call<DataResult<LoginResult>> login(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/loginExtDataV2")
    Call<DataResult<LoginResult>> loginWithExtDataV2(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 注册
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/registerPhone")
    Call<DataResult<String>> registerPhone(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 找回密码
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/resetPassword")
    Call<DataResult<String>> resetPassword(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取用户信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/getUserInfo")
    Call<DataResult<OrganizationInfo>> getUserInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 编辑用户数据
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/requestSetAccount")
    Call<DataResult<String>> requestSetAccount(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 提取OCR授权
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/getOCRAssume")
    Call<DataResult<OssConfig>> getOcrAssume(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 请求发送开门码
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/getAccessCode")
    Call<DataResult<String>> getAccessCode(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 子账号数据查询
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/getChildInfo")
    Call<DataResult<List<PersonCards>>> getChildInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 激活子账号
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/activeAccount")
    Call<DataResult<String>> activeAccount(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 退出登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("acc/logout")
    Call<DataResult<String>> logout(
            @Field("token") String token,
            @Field("params") String params);
}
