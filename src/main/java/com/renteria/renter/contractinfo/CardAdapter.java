/*
 * Supplies rows for card groups, and each row shows a card type, a card number and an inner list
 * of that card's buildings. Each row's CardHolder owns a BuildingAdapter that is attached once to
 * the row's inner ListView, so when getView recycles a row only the data is swapped, through
 * bindBuildings. Like BuildingAdapter, it is refilled with clear and addCards, and the caller
 * calls notifyDataSetChanged; InfoHolder is that caller.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.model.CardGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardAdapter extends BaseAdapter {
    private Context context;
    private List<CardGroup> cards;

    public CardAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
    }

    /**
     * Out-of-range positions yield null rather than an exception.
     */
    public CardGroup getCard(int position) {
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    public void clear() {
        cards.clear();
    }

    public void addCards(Collection<CardGroup> cards) {
        this.cards.addAll(cards);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_child_card_view, null);
            holder = new CardHolder(this, context);
            holder.typeView = convertView.findViewById(R.id.txvCardType);
            holder.numberView = convertView.findViewById(R.id.txvCardNo);
            // The nested adapter is attached to this row's ListView here, once per inflated row,
            // before bindBuildings first gives it data.
            holder.setItemList((ListView) convertView.findViewById(R.id.lsvItems));
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }

        CardGroup card = getCard(position);
        holder.typeView.setText(card.getCardTypeText());
        holder.numberView.setText(card.getCardNo());
        // Rebinding replaces any buildings left over from the card this recycled row showed
        // before.
        holder.bindBuildings(card.getBuildings());
        return convertView;
    }
}
