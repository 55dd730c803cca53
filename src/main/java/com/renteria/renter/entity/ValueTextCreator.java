/*
 * Rebuilds ValueText objects from a Parcel and allocates arrays of them for the Parcelable
 * machinery, reached through ValueText.CREATOR.
 */
package com.renteria.renter.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ValueTextCreator implements Parcelable.Creator<ValueText> {
  @Override
  public ValueText createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public ValueText[] newArray(int size) {
    return createArray(size);
  }

  public ValueText readFromParcel(Parcel source) {
    // Reads the four strings in the order writeToParcel wrote them; the constructor then turns any
    // null part other than value into an empty string.
    String value = source.readString();
    String prefix = source.readString();
    String body = source.readString();
    String suffix = source.readString();

    return new ValueText(value, prefix, body, suffix);
  }

  public ValueText[] createArray(int size) {
    return new ValueText[size];
  }
}
