/*
 * Caches the name view of one building row so that recycled rows can skip findViewById.
 */
package com.renteria.renter.contractinfo;

import android.widget.TextView;

class BuildingHolder {
    public TextView nameView;
    final BuildingAdapter adapter;

    BuildingHolder(BuildingAdapter adapter) {
        this.adapter = adapter;
    }
}
