/*
 * Pager adapter whose pages are DoorViews created in advance by addDoor, one per DoorInfo, each
 * owned by a DoorViewHolder. instantiateItem attaches the holder's view to the pager container,
 * and destroyItem detaches it again. getItemPosition always reports POSITION_NONE, so refresh
 * after addDoor or clearDoors makes the pager rebuild every page.
 */
package com.renteria.renter.door;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renteria.renter.customview.DoorView;
import com.renteria.renter.entity.build.DoorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoorPagerAdapter extends PagerAdapter {

    private Context context;
    private List<DoorViewHolder> holders;
    /**
     * Package-private so DoorClickListener can read it when a click arrives.
     */
    DoorActionListener listener;
    /**
     * Concatenation of one key per added door, with no separator between doors. For example,
     * server "s1", id 3, name "A", total 10, rest 4 appends "s1_3_A_10_4".
     */
    private String doorKeys = "";

    public DoorPagerAdapter(Context con) {
        context = con;
        holders = new ArrayList<>();
    }

    public void setListener(DoorActionListener l) {
        listener = l;
    }

    public void addDoor(DoorInfo doorInfo) {
        DoorView doorView = new DoorView(context);
        DoorViewHolder viewHolder = new DoorViewHolder(this, doorView);
        viewHolder.bindDoorInfo(doorInfo);
        holders.add(viewHolder);

        doorKeys += String.format(Locale.getDefault(), "%s_%d_%s_%d_%d",
                doorInfo.getServerId(), doorInfo.getId(), doorInfo.getName(), doorInfo.getTotalCount(), doorInfo.getRestCount());
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the DoorView itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return holders.get(position).attachView(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Ignores positions outside the list, e.g. a page destroyed after clearDoors has already
        // emptied it.
        if ((position >= 0) && (position < holders.size())) {
            holders.get(position).detachView();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to destroy and re-instantiate all pages on
        // notifyDataSetChanged.
        return POSITION_NONE; //notifyDataChanged
    }


    public int getDoorCount() {
        return holders.size();
    }

    public DoorView getDoorView(int position) {
        // There is no bounds check; an out-of-range position throws IndexOutOfBoundsException.
        return holders.get(position).doorView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Detaches every view and drops all holders, but does not notify the pager; call refresh
     * afterwards.
     */
    public void clearDoors() {
        for (DoorViewHolder holder : holders) {
            holder.detachView();
        }
        holders.clear();
        doorKeys = "";
    }
}
