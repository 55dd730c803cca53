/*
 * Rebuilds a PaymentItem from a Parcel by reading its fields in the order writeToParcel wrote
 * them.
 */
package com.renteria.renter.entity.expenses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支出账单 Creator
 */

final class PaymentItemCreator implements Parcelable.Creator<PaymentItem> {
  @Override
  public PaymentItem createFromParcel(Parcel in) {
    int status = in.readInt();
    int sortOrder = in.readInt();
    String label = in.readString();
    int amount = in.readInt();
    boolean isPaid = in.readByte() != 0;

    PaymentItem item = new PaymentItem(label, amount, isPaid);
    item.setStatus(status);
    item.setSortOrder(sortOrder);
    // The rule id and rule type reads must stay after the first five reads, matching the write
    // order.
    item.setRuleId(in.readInt());
    item.setRuleType(in.readInt());

    return item;
  }

  @Override
  public PaymentItem[] newArray(int size) {
    return new PaymentItem[size];
  }
}
