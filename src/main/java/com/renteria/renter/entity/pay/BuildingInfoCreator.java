/*
 * Parcelable creator for BuildingInfo. It rebuilds an instance by handing the Parcel to
 * BuildingInfo's Parcel constructor, and it allocates typed arrays.
 */
package com.renteria.renter.entity.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class BuildingInfoCreator implements Parcelable.Creator<BuildingInfo> {
    BuildingInfoCreator() {
    }

    public BuildingInfo createFromParcel(Parcel in) {
        return new BuildingInfo(in);
    }

    public BuildingInfo[] newArray(int size) {
        return new BuildingInfo[size];
    }
}
