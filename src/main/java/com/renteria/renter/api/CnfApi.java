package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.AgreementResult;
import com.renteria.renter.model.LocalCustomInfoResult;
import com.renteria.renter.model.VersionInfo;

import java.util.List;

public interface CnfApi {
    @a.a.e
    @a.a.n(a = "cnf/getUpdateInfo")
    a.h<DataResult<VersionInfo>> getUpdateInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    @a.a.e
    @a.a.n(a = "cnf/getLocalCustomInfo")
    a.h<DataResult<List<LocalCustomInfoResult>>> getLocalCustomInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取用户协议URL
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "cnf/getUserAgreementUrl")
    a.h<DataResult<AgreementResult>> getUserAgreementUrl(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
