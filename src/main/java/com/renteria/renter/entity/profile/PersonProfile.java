/*
 * Read-only record filled by Gson: each exposed field maps one JSON key, and these fields offer
 * only getters. Four of the fields are integers and the rest are strings. Two extra fields, an
 * icon resource id and a date range, are absent from the JSON and are set afterwards through their
 * setters.
 */
package com.renteria.renter.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonProfile {

  @Expose
  @SerializedName("work")
  private int work;

  @Expose
  @SerializedName("love")
  private int love;

  @Expose
  @SerializedName("color")
  private String color;

  @Expose
  @SerializedName("pair")
  private String pair;

  @Expose
  @SerializedName("name")
  private String name;

  /**
   * Maps the JSON key spelled discribtion onto the description field.
   */
  @Expose
  @SerializedName("discribtion")
  private String description;

  @Expose
  @SerializedName("negotiate")
  private String negotiation;

  @Expose
  @SerializedName("number")
  private String number;

  @Expose
  @SerializedName("health")
  private String health;

  @Expose
  @SerializedName("date")
  private String date;

  /**
   * The JSON key name_CH fills chineseName, which is kept separate from name.
   */
  @Expose
  @SerializedName("name_CH")
  private String chineseName;

  @Expose
  @SerializedName("investment")
  private int investment;

  @Expose
  @SerializedName("composite")
  private int composite;

  /**
   * This field and dateRange carry no Expose annotation, so a Gson built with
   * excludeFieldsWithoutExposeAnnotation neither reads nor writes them; they are set only through
   * setIconRes and setDateRange.
   */
  private int iconRes;

  private String dateRange;

  public int getWork() {
    return work;
  }

  public void setIconRes(int val) {
    this.iconRes = val;
  }

  public void setDateRange(String val) {
    this.dateRange = val;
  }

  public int getLove() {
    return love;
  }

  public String getColor() {
    return color;
  }

  public String getPair() {
    return pair;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getNegotiation() {
    return negotiation;
  }

  public String getNumber() {
    return number;
  }

  public String getHealth() {
    return health;
  }

  public String getDate() {
    return date;
  }

  public String getChineseName() {
    return chineseName;
  }

  public int getInvestment() {
    return investment;
  }

  public int getComposite() {
    return composite;
  }

  public int getIconRes() {
    return iconRes;
  }

  public String getDateRange() {
    return dateRange;
  }

}
