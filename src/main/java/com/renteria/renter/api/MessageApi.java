package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.ButtonMessage;
import com.renteria.renter.model.CountResult;
import com.renteria.renter.model.MessageInfo;
import com.renteria.renter.model.NotifyMessage;

import java.util.List;

/**
 * Message endpoints under "mes/". History, unread and sendMessage all decode data into
 * List<MessageInfo>, so that model serves all three.
 */
public interface MessageApi {
    /**
     * 请求历史消息记录
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("mes/getHistoryMessage")
    Call<DataResult<List<MessageInfo>>> getHistoryMessage(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * Despite the count wording, data decodes as a list of NotifyMessage, not a number.
     */
    @FormUrlEncoded
    @POST("mes/getUnreadMessageCount")
    Call<DataResult<List<NotifyMessage>>> getUnreadMessageCount(
            @Field("token") String token,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("mes/getUnreadMessage")
    Call<DataResult<List<MessageInfo>>> getUnreadMessage(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * Unlike getUnreadMessageCount, data here is a single CountResult object.
     */
    @FormUrlEncoded
    @POST("mes/getAllNewMessageCount")
    Call<DataResult<CountResult>> getAllNewMessageCount(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取推送消息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("mes/getPushMessage")
    Call<DataResult<ButtonMessage>> getPushMessage(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 发送消息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("mes/sendMessage")
    Call<DataResult<List<MessageInfo>>> sendMessage(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 提交意见反馈
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("mes/submitFeedback")
    Call<DataResult<String>> submitFeedback(
            @Field("token") String token,
            @Field("params") String params);
}
