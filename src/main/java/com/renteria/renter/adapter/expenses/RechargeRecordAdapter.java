/*
 * List adapter for recharge records, using item_fee_record rows bound by a
 * RechargeRecordViewHolder kept in each row's tag. clear and addRecord change the list without
 * notifying it, so callers must call notifyDataSetChanged afterwards. Rows alternate their
 * activated state by position, so the layout can draw striped backgrounds.
 */
package com.renteria.renter.adapter.expenses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;
import com.renteria.renter.entity.expenses.RechargeRecord;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<RechargeRecord> records;

    public RechargeRecordAdapter(Context con) {
        super();
        this.context = con;
        records = new ArrayList<>();
    }

    /**
     * Returns null for positions outside 0..size-1.
     */
    public RechargeRecord getRecord(int position) {
        return (position >= 0) && (position < records.size())
                ? records.get(position)
                : null;
    }

    public void clear() {
        records.clear();
    }

    public void addRecord(RechargeRecord record) {
        records.add(record);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RechargeRecordViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_fee_record, null);
            holder = new RechargeRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RechargeRecordViewHolder) view.getTag();
        }

        RechargeRecord record = getRecord(position);
        holder.bind(record);

        // Even positions are not activated and odd ones are, e.g. 0 is off, 1 is on, 2 is off.
        // Both branches are needed because a recycled view keeps its last activated state.
        if (position % 2 == 0) {
            view.setActivated(false);
        } else {
            view.setActivated(true);
        }

        return view;
    }
}
