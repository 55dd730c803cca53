/*
 * Mutable holder for the profile fields that LoadUserInfoTask fills in stages and passes to
 * PreviewUserInfoActivity.showUserInfo; the image field stays null until its fetch succeeds.
 */
package com.renteria.renter.activity.user;

class UserInfoHolder {
    private String name;
    private String idCardNo;
    private String address;
    private String idCardImage;

    public String getName() { return name; }
    public void setName(String value) { name = value; }
    public String getIdCardNo() { return idCardNo; }
    public void setIdCardNo(String value) { idCardNo = value; }
    public String getAddress() { return address; }
    public void setAddress(String value) { address = value; }
    public String getIdCardImage() { return idCardImage; }
    public void setIdCardImage(String value) { idCardImage = value; }
}
