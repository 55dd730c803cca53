/*
 * Plain mutable holder for a card number, a time string, a card type label, a person id, a phone
 * number and an id card string, all filled through setters; the id card is read back only in upper
 * case.
 */
package com.renteria.renter.entity.build;

import android.text.TextUtils;

public class RoomInfo {

  private long cardNo;
  private String time;
  private String cardTypeText;
  private int personId;
  private String phone;
  private String idCard;

  public long getCardNo() {
    return this.cardNo;
  }

  public void setPersonId(int val) {
    this.personId = val;
  }

  public void setCardNo(long val) {
    this.cardNo = val;
  }

  public void setTime(String val) {
    this.time = val;
  }

  public String getTime() {
    return time;
  }

  public void setCardTypeText(String val) {
    this.cardTypeText = val;
  }

  public String getCardTypeText() {
    return this.cardTypeText;
  }

  public void setPhone(String val) {
    this.phone = val;
  }

  public int getPersonId() {
    return this.personId;
  }

  public void setIdCard(String val) {
    this.idCard = val;
  }

  public String getPhone() {
    return this.phone;
  }

  public String getUpperIdCard() {
    // Null or empty input is returned unchanged; otherwise toUpperCase uses the default locale,
    // e.g. "ab12x" becomes "AB12X".
    return TextUtils.isEmpty(this.idCard) ? this.idCard : this.idCard.toUpperCase();
  }
}
