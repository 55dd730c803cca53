package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.model.BillSingleResult;
import com.renteria.renter.model.QueryMFResult;
import com.renteria.renter.model.RequestMFResult;

import java.util.List;

/**
 * Shares the "Charge/" prefix with ChargeApi. Only getMfBillSimpleFilterBuilding returns a list.
 * The other three decode data into a single object, where a JSON array fails Gson parsing.
 */
public interface MfChargeApi {
    /**
     * 查询缴费结果
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/QueryMFResult")
    Call<DataResult<QueryMFResult>> queryMfResult(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 条件筛选查询账单记录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/GetMFBillSimpleFilterBuilding")
    Call<DataResult<List<BillRecordResult>>> getMfBillSimpleFilterBuilding(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 查询单条账单信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/GetMFBillSingle")
    Call<DataResult<BillSingleResult>> getMfBillSingle(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 单条缴费请求
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("Charge/RequestMFForOne")
    Call<DataResult<RequestMFResult>> requestMfForOne(
            @Field("token") String token,
            @Field("params") String params);
}
