/*
 * Rebuilds a MsgLabel from a Parcel by reading its type, content and parameter in that order,
 * which must match the order in which they were written.
 */
package com.renteria.renter.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息标签类 Creator
 */

final class MsgLabelCreator implements Parcelable.Creator<MsgLabel> {
    @Override
    public MsgLabel createFromParcel(Parcel in) {
        int type = in.readInt();
        String content = in.readString();
        String param = in.readString();
        return new MsgLabel(type, content, param);
    }

    @Override
    public MsgLabel[] newArray(int size) {
        return new MsgLabel[size];
    }
}
