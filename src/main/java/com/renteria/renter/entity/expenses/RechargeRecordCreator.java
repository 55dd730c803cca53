/*
 * Rebuilds a RechargeRecord from a Parcel. It reads all seven fields first in write order, passes
 * four of them to the constructor and sets the other three.
 */
package com.renteria.renter.entity.expenses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 充值记录 Creator
 */

final class RechargeRecordCreator implements Parcelable.Creator<RechargeRecord> {
  @Override
  public RechargeRecord createFromParcel(Parcel in) {
    final int type = in.readInt();
    final String tradeNo = in.readString();
    final String description = in.readString();
    final int amount = in.readInt();
    final int balance = in.readInt();

    final long createTime = in.readLong();
    final String remark = in.readString();

    // A stored 0 means no time, so it becomes null rather than a Date at epoch 0.
    final RechargeRecord record = new RechargeRecord(description, amount, createTime == 0 ? null : new Date(createTime), remark);

    record.setType(type);
    record.setTradeNo(tradeNo);
    record.setBalance(balance);

    return record;
  }

  @Override
  public RechargeRecord[] newArray(int size) {
    return new RechargeRecord[size];
  }
}
