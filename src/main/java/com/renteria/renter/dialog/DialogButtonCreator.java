/*
 * Creator behind DialogButton.CREATOR: createFromParcel rebuilds a button through its protected
 * Parcel constructor, reachable because both classes share a package, and newArray returns a typed
 * DialogButton array.
 */
package com.renteria.renter.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogButtonCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createButton(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createButtonArray(size);
    }

    public DialogButton createButton(Parcel in) {
        return new DialogButton(in);
    }

    public DialogButton[] createButtonArray(int size) {
        return new DialogButton[size];
    }
}
