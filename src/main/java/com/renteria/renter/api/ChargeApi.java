package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.BillInfo;
import com.renteria.renter.model.PayAmountResult;
import com.renteria.renter.model.PayDataResult;

import java.util.List;

public interface ChargeApi {
    /**
     * 获取充值个人信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/GetProfileInfo")
    a.h<DataResult<PayAmountResult>> getProfileInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 操作充值规则
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/OperateRule")
    a.h<DataResult<Object>> operateRule(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取账单
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/GetBill")
    a.h<DataResult<List<BillInfo>>> getBill(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 请求充值
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "Charge/RequestReCharge")
    a.h<DataResult<PayDataResult>> requestReCharge(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
