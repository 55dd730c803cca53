package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.LoginResult;
import com.renteria.renter.model.OrganizationInfo;
import com.renteria.renter.model.OssConfig;
import com.renteria.renter.model.PersonCards;

import java.util.List;

public interface AccountApi {

    /**
     * 登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/login")
    a.h<DataResult<LoginResult>> login(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/loginExtDataV2")
    a.h<DataResult<LoginResult>> loginWithExtDataV2(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 注册
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/registerPhone")
    a.h<DataResult<String>> registerPhone(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 找回密码
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/resetPassword")
    a.h<DataResult<String>> resetPassword(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取用户信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/getUserInfo")
    a.h<DataResult<OrganizationInfo>> getUserInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 编辑用户数据
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/requestSetAccount")
    a.h<DataResult<String>> requestSetAccount(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 提取OCR授权
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/getOCRAssume")
    a.h<DataResult<OssConfig>> getOcrAssume(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 请求发送开门码
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/getAccessCode")
    a.h<DataResult<String>> getAccessCode(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 子账号数据查询
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/getChildInfo")
    a.h<DataResult<List<PersonCards>>> getChildInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 激活子账号
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/activeAccount")
    a.h<DataResult<String>> activeAccount(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 退出登录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "acc/logout")
    a.h<DataResult<String>> logout(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
