/*
 * Supplies rows for a list of buildings, and each row shows only the building name. Callers refill
 * it with clear and then addBuildings, and must call notifyDataSetChanged themselves, as
 * CardHolder does. getView reuses recycled rows through a BuildingHolder kept in the row's tag.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.model.BuildingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and belongs to this adapter; addBuildings adds the elements into it rather than
     * keeping the caller's collection.
     */
    private List<BuildingItem> buildings;

    public BuildingAdapter(Context context) {
        this.context = context;
        buildings = new ArrayList<>();
    }

    /**
     * Returns null instead of throwing when the position is outside 0..size-1.
     */
    public BuildingItem getBuilding(int position) {
        return position >= 0 && position < buildings.size() ? buildings.get(position) : null;
    }

    public void clear() {
        buildings.clear();
    }

    public void addBuildings(Collection<BuildingItem> buildings) {
        this.buildings.addAll(buildings);
    }

    @Override
    public int getCount() {
        return buildings.size();
    }

    @Override
    public Object getItem(int position) {
        return getBuilding(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildingHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // lookups are cached. Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_child_building_view, null);
            holder = new BuildingHolder(this);
            holder.nameView = convertView.findViewById(R.id.txvName);
            convertView.setTag(holder);
        } else {
            holder = (BuildingHolder) convertView.getTag();
        }

        BuildingItem building = getBuilding(position);
        holder.nameView.setText(building.getName());
        return convertView;
    }
}
