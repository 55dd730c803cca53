/*
 * Lists payable buildings from maps of string fields. Each row's binding is handed to
 * BuildPayHolder, and one click listener is shared by every row's pay button. setData swaps in a
 * new list and refreshes at once.
 */
package com.renteria.renter.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;

import java.util.List;
import java.util.Map;

public class BuildPayAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as the caller's own list object, so changes the caller makes to it show only after
     * notifyDataSetChanged or setData.
     */
    private List<Map<String, String>> payList;
    private View.OnClickListener clickListener;

    public BuildPayAdapter(Context context, List<Map<String, String>> payList, View.OnClickListener clickListener) {
        this.context = context;
        this.payList = payList;
        this.clickListener = clickListener;
    }

    public void setData(List<Map<String, String>> payList) {
        this.payList = payList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the contract-info adapters, this has no bounds check, so an out-of-range position
        // throws from List.get.
        return payList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildPayHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_build, null);
            holder = new BuildPayHolder(convertView);
            convertView.setTag(holder);
        } else holder = (BuildPayHolder) convertView.getTag();

        // Every call rebinds, so a recycled row always shows this position's data and carries this
        // position's tag.
        holder.bind(payList.get(position), clickListener);
        return convertView;
    }
}
