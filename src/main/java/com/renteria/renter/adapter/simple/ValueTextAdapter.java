/*
 * List adapter for ValueText entries, each shown in an item_simple_text row by a
 * ValueTextViewHolder kept in the row's tag. Entries are only appended by addItem, which does not
 * notify the list.
 */
package com.renteria.renter.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;
import com.renteria.renter.entity.ValueText;

import java.util.ArrayList;
import java.util.List;

public class ValueTextAdapter extends BaseAdapter {

    private Context context;
    private List<ValueText> items;

    public ValueTextAdapter(Context con) {
        super();
        context = con;
        items = new ArrayList<>();
    }

    /**
     * The bounds check uses getCount, so it matches the size the list view sees; out-of-range
     * positions return null.
     */
    public ValueText getValueText(int position) {
        return (position >= 0) && (position < getCount())
                ? items.get(position)
                : null;
    }

    public void addItem(ValueText valueText) {
        items.add(valueText);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getValueText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ValueTextViewHolder holder;

        ValueText valueText = getValueText(position);
        // A recycled convertView already holds its holder as its tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_simple_text, null);
            holder = new ValueTextViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ValueTextViewHolder) view.getTag();
        }

        holder.bind(valueText);

        return view;
    }
}
