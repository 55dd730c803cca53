package com.renteria.renter.entity.build;

import android.text.TextUtils;

public class RoomInfo {

  private long timestamp;
  private String code;
  private String title;
  private int count;
  private String owner;
  private String tag;

  public long getTimestamp() {
    return this.timestamp;
  }

  public void setCount(int val) {
    this.count = val;
  }

  public void setTimestamp(long val) {
    this.timestamp = val;
  }

  public void setCode(String val) {
    this.code = val;
  }

  public String getCode() {
    return code;
  }

  public void setTitle(String val) {
    this.title = val;
  }

  public String getTitle() {
    return this.title;
  }

  public void setOwner(String val) {
    this.owner = val;
  }

  public int getCount() {
    return this.count;
  }

  public void setTag(String val) {
    this.tag = val;
  }

  public String getOwner() {
    return this.owner;
  }

  public String getUpperTag() {
    return TextUtils.isEmpty(this.tag) ? this.tag : this.tag.toUpperCase();
  }
}
