/*
 * City record whose three string fields Gson maps from the JSON keys CityCode, CityName and
 * SignName. The with* methods set one field and return this, so code can also build a CityInfo
 * through chained calls.
 */
package com.renteria.renter.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityInfo {

  @Expose
  @SerializedName("CityCode")
  private String cityCode;

  @Expose
  @SerializedName("CityName")
  private String cityName;

  @Expose
  @SerializedName("SignName")
  private String signName;

  public CityInfo withCityCode(String cityCode) {
    this.cityCode = cityCode;
    return this;
  }

  public String getCityCode() {
    return cityCode;
  }

  public CityInfo withCityName(String cityName) {
    this.cityName = cityName;
    return this;
  }

  public String getCityName() {
    return cityName;
  }

  public CityInfo withSignName(String signName) {
    this.signName = signName;
    return this;
  }

  public String getSignName() {
    return signName;
  }

}
