package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.model.BillSingleResult;
import com.renteria.renter.model.QueryMFResult;
import com.renteria.renter.model.RequestMFResult;

import java.util.List;

public interface MfChargeApi {
    /**
     * 查询缴费结果
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/QueryMFResult")
    a.h<DataResult<QueryMFResult>> queryMfResult(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 条件筛选查询账单记录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/GetMFBillSimpleFilterBuilding")
    a.h<DataResult<List<BillRecordResult>>> getMfBillSimpleFilterBuilding(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 查询单条账单信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/GetMFBillSingle")
    a.h<DataResult<BillSingleResult>> getMfBillSingle(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 单条缴费请求
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/RequestMFForOne")
    a.h<DataResult<RequestMFResult>> requestMfForOne(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
