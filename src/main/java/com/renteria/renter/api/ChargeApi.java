package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.BillInfo;
import com.renteria.renter.model.PayAmountResult;
import com.renteria.renter.model.PayDataResult;

import java.util.List;

/**
 * Uses the capitalised "Charge/" prefix, which MfChargeApi shares. operateRule declares data as
 * Object, so Gson yields generic maps, lists, strings or doubles instead of a typed model.
 */
public interface ChargeApi {
    /**
     * 获取充值个人信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/GetProfileInfo")
    Call<DataResult<PayAmountResult>> getProfileInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 操作充值规则
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/OperateRule")
    Call<DataResult<Object>> operateRule(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取账单
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/GetBill")
    Call<DataResult<List<BillInfo>>> getBill(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 请求充值
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/RequestReCharge")
    Call<DataResult<PayDataResult>> requestReCharge(
            @Field("token") String token,
            @Field("params") String params);
}
