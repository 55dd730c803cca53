/*
 * Backs a list of conversations with one row per sender account. addGroup merges an incoming
 * conversation into the existing entry for the same account, or appends it if there is none. The
 * list and the key map share the same Conversation objects, so a merge shows in the list without
 * reinsertion, and both collections must be cleared together. Rows stay in insertion order until
 * sortGroups is called.
 */
package com.renteria.renter.message.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.entity.message.MessageGroupComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageGroupAdapter extends BaseAdapter {

    private Context context;

    private List<Conversation> groups;
    /**
     * Index from sender account to the entry held in groups; a merge updates that object in place,
     * so its position in the list does not change.
     */
    private Map<String, Conversation> groupsByKey;

    public MessageGroupAdapter(Context context) {
        groupsByKey = new HashMap<>();
        groups = new ArrayList<>();
        this.context = context;
    }

    public Conversation getGroup(int position) {
        return groups.get(position);
    }

    public void sortGroups() {
        Collections.sort(groups, new MessageGroupComparator());
    }

    public void addGroup(Conversation group) {
        String key = group.getSender().getAccount();
        if (groupsByKey.containsKey(key)) {
            Conversation existing = groupsByKey.get(key);
            existing.merge(group);
        } else {
            groups.add(group);
            groupsByKey.put(key, group);
        }
    }

    public void clear() {
        groups.clear();
        groupsByKey.clear();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return getGroup(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageGroupViewHolder holder;
        if (view == null) {
            // Rows are recycled: a row is inflated only when the list offers no old one, and after
            // that the holder in its tag is reused.
            view = View.inflate(context, R.layout.item_message_group, null);
            holder = new MessageGroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageGroupViewHolder)view.getTag();
        }
        Conversation item = getGroup(i);
        holder.bind(item);
        return view;
    }
}
