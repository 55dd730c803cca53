/*
 * Top level of a three-level list. Each row shows a person's ID card number and name plus an inner
 * list of card groups, and each card group holds an inner list of buildings. InfoHolder attaches a
 * CardAdapter to the row's inner ListView once, and getView rebinds its data on every call; that
 * rebinding cascades into CardAdapter's rows, which rebind their BuildingAdapter. Entries are
 * added one at a time with addInfo, and callers call notifyDataSetChanged after clear or add.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.model.PersonCards;
import com.renteria.renter.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Grows only through addInfo, one entry per call, and empties only through clear.
     */
    private List<PersonCards> infos;

    public InfoAdapter(Context context) {
        this.context = context;
        infos = new ArrayList<>();
    }

    /**
     * Returns null for positions outside 0..size-1.
     */
    public PersonCards getInfo(int position) {
        return position >= 0 && position < infos.size() ? infos.get(position) : null;
    }

    public void clear() {
        infos.clear();
    }

    public void addInfo(PersonCards personCards) {
        infos.add(personCards);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_child_info_view, null);
            holder = new InfoHolder(this, context);
            holder.idCardView = convertView.findViewById(R.id.txvIdCardNo);
            holder.nameView = convertView.findViewById(R.id.txvName);
            // The inner ListView gets its CardAdapter here, once per inflated row.
            holder.setItemList((ListView) convertView.findViewById(R.id.lsvItems));
            convertView.setTag(holder);
        } else {
            holder = (InfoHolder) convertView.getTag();
        }

        PersonCards personCards = getInfo(position);
        holder.idCardView.setText(personCards.getIdCardNo());
        holder.nameView.setText(personCards.getName());
        holder.bindCards(personCards.getCards());
        // every entry after the first gets a top gap
        if (position > 0) {
            convertView.setPadding(0, DisplayUtil.dpToPx(context, 10.0F), 0, 0);
        } else
            convertView.setPadding(0, 0, 0, 0);
        return convertView;
    }
}
