/*
 * Parcelable text made of a raw value plus display prefix, body and suffix. The constructors turn
 * null parts into empty strings, and formatText joins them. The order in which writeToParcel
 * writes the fields is the order ValueTextCreator reads them back.
 */
package com.renteria.renter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class ValueText implements Parcelable {

  private String value;
  private String prefix = "";
  private String body = "";
  private String suffix = "";

  public ValueText(String value, String body) {
    // Leaves prefix and suffix empty, so formatText returns just the body.
    this(value, null, body, null);
  }

  public ValueText(String value, String prefix, String body, String suffix) {
    this.value = value;
    this.prefix = prefix == null ? "" : prefix;
    this.body = body == null ? "" : body;
    this.suffix = suffix == null ? "" : suffix;
  }

  public String getValue() {
    return value;
  }

  public String formatText() {
    // Concatenates the three parts, e.g. prefix "$", body "12" and suffix " each" give "$12 each";
    // value is not part of the text.
    return String.format(Locale.getDefault(), "%s%s%s", prefix, body, suffix);
  }

  public String getPrefix() {
    return prefix;
  }

  public String getBody() {
    return body;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getSuffix() {
    return suffix;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order value, prefix, body, suffix must match the reads in
    // ValueTextCreator.readFromParcel, or fields come back swapped.
    dest.writeString(getValue());
    dest.writeString(getPrefix());
    dest.writeString(getBody());
    dest.writeString(getSuffix());
  }

  public static final Creator<ValueText> CREATOR = new ValueTextCreator();
}
