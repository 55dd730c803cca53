/*
 * Door record that Gson maps to and from JSON through its Expose and SerializedName fields; it is
 * also Serializable and Cloneable. Id, ServerId and Name are set with chainable with* methods that
 * return this, and the two counts are set with plain setters.
 */
package com.renteria.renter.entity.build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoorInfo implements Serializable, Cloneable {

  @Expose
  @SerializedName("serverId")
  private String ServerId;

  @Expose
  @SerializedName("id")
  private int Id;

  @Expose
  @SerializedName("name")
  private String Name;

  @Expose
  @SerializedName("totalCount")
  private int TotalCount;

  /**
   * Starts at -1, so a count that was never set reads as -1 rather than 0.
   */
  @Expose
  @SerializedName("restCount")
  private int RestCount = -1;

  public DoorInfo withId(int val) {
    if (this.Id != val) {
      this.Id = val;
    }
    return this;
  }

  public DoorInfo withServerId(String val) {
    if (this.ServerId != val) {
      this.ServerId = val;
    }
    return this;
  }

  public String getServerId() {
    return this.ServerId;
  }

  public int getId() {
    return this.Id;
  }

  public DoorInfo withName(String val) {
    if (this.Name != val) {
      this.Name = val;
    }
    return this;
  }

  public void setTotalCount(int val) {
    this.TotalCount = val;
  }

  public String getName() {
    return this.Name;
  }

  public void setRestCount(int val) {
    this.RestCount = val;
  }

  @Override
  public Object clone() {
    // Copies each field into a new object rather than calling super.clone, so no
    // CloneNotSupportedException can arise; the String fields are immutable, so sharing them still
    // leaves the two copies independent.
    DoorInfo clone = new DoorInfo();
    clone.ServerId = this.ServerId;
    clone.Id = this.Id;
    clone.Name = this.Name;
    clone.TotalCount = this.TotalCount;
    clone.RestCount = this.RestCount;
    return clone;
  }

  public int getTotalCount() {
    return TotalCount;
  }

  public int getRestCount() {
    return RestCount;
  }

  @Override
  public String toString() {
    // Debug text listing all five fields, with the two strings in single quotes.
    return "DoorInfo{" +
      "ServerId='" + ServerId + '\'' +
      ", Id=" + Id +
      ", Name='" + Name + '\'' +
      ", TotalCount=" + TotalCount +
      ", RestCount=" + RestCount +
      '}';
  }
}
