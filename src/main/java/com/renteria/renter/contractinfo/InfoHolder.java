/*
 * Caches a person row's text views and owns the CardAdapter that feeds the row's inner list of
 * card groups.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.model.CardGroup;

import java.util.Collection;

class InfoHolder {
    public TextView idCardView, nameView;
    private ListView itemList;
    /**
     * One per holder, reused for every person bound to this recycled row.
     */
    private CardAdapter cardAdapter;
    final InfoAdapter adapter;

    public InfoHolder(InfoAdapter adapter, Context context) {
        this.adapter = adapter;
        cardAdapter = new CardAdapter(context);
    }

    public void setItemList(ListView listView) {
        this.itemList = listView;
        this.itemList.setAdapter(cardAdapter);
    }

    /**
     * Replaces the card groups wholesale and notifies the adapter, so the inner list is rebuilt,
     * and so is each card's building list in turn.
     */
    public void bindCards(Collection<CardGroup> cardGroups) {
        cardAdapter.clear();
        cardAdapter.addCards(cardGroups);
        cardAdapter.notifyDataSetChanged();
    }
}
