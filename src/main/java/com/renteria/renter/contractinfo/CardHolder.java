/*
 * Caches a card row's views and owns the nested BuildingAdapter that feeds the row's inner
 * building list.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.model.BuildingItem;

import java.util.Collection;

class CardHolder {
    public TextView typeView, numberView;
    private ListView itemList;
    /**
     * Created once per holder, so it lives as long as the inflated row and is reused for every
     * card bound to that row.
     */
    private BuildingAdapter buildingAdapter;
    final CardAdapter adapter;

    public CardHolder(CardAdapter adapter, Context context) {
        this.adapter = adapter;
        buildingAdapter = new BuildingAdapter(context);
    }

    public void setItemList(ListView listView) {
        this.itemList = listView;
        this.itemList.setAdapter(buildingAdapter);
    }

    /**
     * Clearing before adding makes the list match the given collection exactly, and the notify
     * call makes the inner ListView redraw.
     */
    public void bindBuildings(Collection<BuildingItem> buildings) {
        buildingAdapter.clear();
        buildingAdapter.addBuildings(buildings);
        buildingAdapter.notifyDataSetChanged();
    }
}
