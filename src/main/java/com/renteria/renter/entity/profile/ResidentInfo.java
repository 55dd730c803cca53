/*
 * Caches the signed-in resident and a CityInfo in static fields. Each is loaded lazily from
 * ConfigDatabase under MainApplication.getAccountName(), with an empty object as the fallback when
 * nothing loads. The resident record is mapped by Gson and holds a function bit mask, contact and
 * id fields, and a door list. Changes to the cached objects stay in memory until saveInstance or
 * saveCityInfo writes them back, and clearCache drops both so the next get reloads them.
 */
package com.renteria.renter.entity.profile;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renteria.renter.MainApplication;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.entity.build.DoorInfo;

import java.util.ArrayList;
import java.util.List;

public class ResidentInfo {

  private static ResidentInfo instance;
  private static CityInfo     cityInfo;

  @Expose
  @SerializedName("UseFunc")
  private int useFunc;

  @Expose
  @SerializedName("PhoneNo")
  private String phone;

  @Expose
  @SerializedName("Name")
  private String name;

  @Expose
  @SerializedName("IdCardNo")
  private String idCard;

  @Expose
  @SerializedName("LastAdverDisplayTime")
  private String lastAdverTime;

  @Expose
  @SerializedName("type")
  private int type;

  @Expose
  @SerializedName("DoorList")
  private List<DoorInfo> doorList = new ArrayList<>();

  /**
   * Any exception during loading is swallowed and treated as no stored record, so callers always
   * get a non-null object.
   */
  public static ResidentInfo getInstance() {
    if (instance == null) {
      try (ConfigDatabase cfg = new ConfigDatabase()) {
        instance = cfg.getLoginInfo(MainApplication.getAccountName());
      } catch (Exception skip) {
        // ignore
      }
    }

    if (instance == null) {
      instance = new ResidentInfo();
    }

    return instance;
  }

  public static CityInfo getCityInfo() {
    if (cityInfo == null) {
      try (ConfigDatabase cfg = new ConfigDatabase()) {
        cityInfo = cfg.getLoginExpandInfo(MainApplication.getAccountName());
      } catch (Exception skip) {
        // ignore
      }
    }

    if (cityInfo == null) {
      cityInfo = new CityInfo();
    }

    return cityInfo;
  }

  /**
   * Clears both caches before saving, so saveLoginInfo receives null for the account instead of
   * the old resident.
   */
  public static void resetAndSave() {
    instance = null;
    cityInfo = null;
    saveInstance();
  }

  public static void clearCache() {
    instance = null;
    cityInfo = null;
  }

  public static void saveInstance() {
    // Writes whatever instance currently holds, which is null if nothing has called getInstance
    // since the last clear.
    ConfigDatabase cfg = new ConfigDatabase();
    cfg.saveLoginInfo(MainApplication.getAccountName(), instance);
    cfg.close();
  }

  public static void saveCityInfo() {
    ConfigDatabase cfg = new ConfigDatabase();
    cfg.saveLoginExpandInfo(MainApplication.getAccountName(), cityInfo);
    cfg.close();
  }

  public ResidentInfo withPhone(String phone) {
    this.phone = phone;
    return this;
  }

  public void setType(int value) {
    this.type = value;
  }

  public void addDoor(DoorInfo door) {
    // When doorList is null, the door is silently dropped.
    if (doorList != null) {
      doorList.add(door);
    }
  }

  public ResidentInfo withName(String name) {
    this.name = name;
    return this;
  }

  public void setUseFunc(int value) {
    this.useFunc = value;
  }

  public ResidentInfo withIdCard(String idCard) {
    this.idCard = idCard;
    return this;
  }

  public boolean hasFunc(int flag) {
    // True only when every bit in flag is set: useFunc 0x0C passes flag 0x08 but fails flag 0x0A,
    // and flag 0 always passes.
    return (useFunc & flag) == flag;
  }

  public void setLastAdverTime(String value) {
    this.lastAdverTime = value;
  }

  public int getType() {
    return type;
  }

  public String getPhone() {
    return phone;
  }

  public String getName() {
    return name;
  }

  public String getIdCard() {
    return this.idCard;
  }

  public int getGender() {
    String identity = getIdCard();
    // -1 means unknown, which covers an empty id or a length other than 18; otherwise the result
    // is 0 for an even digit and 1 for an odd one.
    int result = -1;
    if (!TextUtils.isEmpty(identity)) {
      if (identity.length() == 18) {
        // parity of the 17th digit of an 18-digit id number
        String seventeen = identity.substring(16, 17);
        // substring(16, 17) is the single character at index 16, so '4' gives 0 and '7' gives 1.
        int genderValue = Integer.valueOf(seventeen);
        if (genderValue % 2 == 0) {
          result = 0;
        } else {
          result = 1;
        }
      }
    }
    return result;
  }

  public boolean hasSpecialFunc() {
    // Checks bit 0x08 through hasFunc.
    return hasFunc(0x08);
  }

  public List<DoorInfo> getDoorList() {
    // Returns the live list, so any edit made through it changes the cached resident directly.
    return this.doorList;
  }

  public void clearDoorList() {
    if (this.doorList != null) {
      this.doorList.clear();
    }
  }
}
