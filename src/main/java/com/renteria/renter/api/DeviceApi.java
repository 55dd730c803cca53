package com.renteria.renter.api;

import a.a.c;

import com.renteria.renter.model.AreaAuthResult;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.model.CardInfo;
import com.renteria.renter.model.DoorInfo2;
import com.renteria.renter.model.LeftOverResult;

import java.util.List;

public interface DeviceApi {
    /**
     * 远程开门
     * @param token 令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/open")
    a.h<DataResult<LeftOverResult>> openDoor(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 查询可开门列表
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/getOperateDoors")
    a.h<DataResult<List<DoorInfo2>>> getOperateDoors(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 根据身份证号查询楼栋列表
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/getAreasByIdCardNo")
    a.h<DataResult<List<BuildingResult>>> getAreasByIdCardNo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取刷卡记录明细
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/getBrushCardInfo")
    a.h<DataResult<CardInfo>> getBrushCardInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取区域的权限信息
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/getAreaAuthInfo")
    a.h<DataResult<AreaAuthResult>> getAreaAuthInfo(
            @c(a = "token") String token,
            @c(a = "params") String params);

    /**
     * 获取操作区域
     * @param token 登录令牌
     * @param params 参数
     * @return a {@link DataResult}实例
     */
    @a.a.e
    @a.a.n(a = "dev/getCanOperateAreas")
    a.h<DataResult<List<BuildingResult>>> getCanOperateAreas(
            @c(a = "token") String token,
            @c(a = "params") String params);
}
