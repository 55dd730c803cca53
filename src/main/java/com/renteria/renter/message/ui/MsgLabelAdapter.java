/*
 * Supplies rows for a list of message labels, each showing the label's text and value, with a
 * divider under every row except the last. Labels appear in the order they were added, and rows
 * are recycled through a MsgLabelViewHolder kept in the view's tag.
 */
package com.renteria.renter.message.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;
import com.renteria.renter.entity.message.MsgLabel;

import java.util.ArrayList;
import java.util.List;

public class MsgLabelAdapter extends BaseAdapter {

    private Context context;
    private List<MsgLabel> labels;

    public MsgLabelAdapter(Context context) {
        labels = new ArrayList<>();
        this.context = context;
    }

    public MsgLabel getLabel(int position) {
        return labels.get(position);
    }

    public void addLabel(MsgLabel label) {
        labels.add(label);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int i) {
        return getLabel(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MsgLabelViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_msg_label, null);
            holder = new MsgLabelViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MsgLabelViewHolder)view.getTag();
        }
        MsgLabel label = getLabel(i);
        // The last-row flag is worked out again on every bind, so a recycled row that moves from
        // last to a middle position gets its divider back.
        holder.bind(label, i == getCount() - 1);
        return view;
    }
}
