package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.ButtonMessage;
import com.renteria.renter.model.CountResult;
import com.renteria.renter.model.MessageInfo;
import com.renteria.renter.model.NotifyMessage;

import java.util.List;

public interface MessageApi {
    /**
     * 请求历史消息记录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "mes/getHistoryMessage")
    a.h<DataResult<List<MessageInfo>>> getHistoryMessage(
            @c(a = "token") String token,
            @c(a = "params") String params);

    @a.a.e
    @a.a.n(a = "mes/getUnreadMessageCount")
    a.h<DataResult<List<NotifyMessage>>> getUnreadMessageCount(
            @c(a = "token") String token,
            @c(a = "params") String params);

    @a.a.e
    @a.a.n(a = "mes/getUnreadMessage")
    a.h<DataResult<List<MessageInfo>>> getUnreadMessage(
            @c(a = "token") String token,
            @c(a = "params") String params);

    @a.a.e
    @a.a.n(a = "mes/getAllNewMessageCount")
    a.h<DataResult<CountResult>> getAllNewMessageCount(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取推送消息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "mes/getPushMessage")
    a.h<DataResult<ButtonMessage>> getPushMessage(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 发送消息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "mes/sendMessage")
    a.h<DataResult<List<MessageInfo>>> sendMessage(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 提交意见反馈
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "mes/submitFeedback")
    a.h<DataResult<String>> submitFeedback(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
