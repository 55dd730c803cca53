package com.renteria.renter.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.renteria.renter.model.AreaAuthResult;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.model.CardInfo;
import com.renteria.renter.model.DoorInfo2;
import com.renteria.renter.model.LeftOverResult;

import java.util.List;

/**
 * Device endpoints under "dev/". getAreasByIdCardNo and getCanOperateAreas both decode into
 * List<BuildingResult>, so a change to that model affects both. openDoor returns LeftOverResult,
 * not a plain String. The list endpoints need a JSON array in data.
 */
public interface DeviceApi {
    /**
     * 远程开门
     * @param token 令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/open")
    Call<DataResult<LeftOverResult>> openDoor(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 查询可开门列表
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/getOperateDoors")
    Call<DataResult<List<DoorInfo2>>> getOperateDoors(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 根据身份证号查询楼栋列表
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/getAreasByIdCardNo")
    Call<DataResult<List<BuildingResult>>> getAreasByIdCardNo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取刷卡记录明细
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/getBrushCardInfo")
    Call<DataResult<CardInfo>> getBrushCardInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取区域的权限信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/getAreaAuthInfo")
    Call<DataResult<AreaAuthResult>> getAreaAuthInfo(
            @Field("token") String token,
            @Field("params") String params);

    /**
     * 获取操作区域
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @FormUrlEncoded
    @POST("dev/getCanOperateAreas")
    Call<DataResult<List<BuildingResult>>> getCanOperateAreas(
            @Field("token") String token,
            @Field("params") String params);
}
