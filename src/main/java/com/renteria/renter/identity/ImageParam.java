/*
 * Asks for an image by role type, image type, size, account and id card number. The two strings
 * are kept non-null, and the four ints default to 0.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 用于读取图片信息的请求参数
 */
public class ImageParam {
    /**
     * 信息编码类型
     */
    @Expose
    @SerializedName("roleType")
    private int roleType;
    /**
     * 图片类型
     */
    @Expose
    @SerializedName("imageType")
    private int imageType;
    /**
     * 图片宽度
     */
    @Expose
    @SerializedName("width")
    private int width;

    /**
     * Written under the key "height"; it is 0 until setHeight is called.
     */
    @Expose
    @SerializedName("height")
    private int height;

    /**
     * 用户账号
     */
    @Expose
    @SerializedName("account")
    private String account = "";
    /**
     * 用户身份证号
     */
    @Expose
    @SerializedName("idCardNo")
    private String idCardNo = "";

    /**
     * 信息编码类型
     */
    public void setRoleType(int roleType) {
        // Stored as given with no check on the value.
        this.roleType = roleType;
    }

    /**
     * 设置请求图片的账号Id
     *
     * @param account 账号Id
     */
    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    /**
     * 设置请求图片的类型
     *
     * @param imageType 图片类型
     */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * 设置请求图片账号的身份证号
     *
     * @param idCardNo 身份证号
     */
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo == null ? "" : idCardNo;
    }

    /**
     * @param width 图片宽度
     */
    public void setWidth(int width) {
        // No lower or upper bound is enforced, so 0 or a negative width is kept as given.
        this.width = width;
    }

    /**
     * @param height 图片高度
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
