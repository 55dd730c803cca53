/*
 * Lists signers. Each row shows an icon, the name followed by a date range in parentheses, and a
 * divider that is hidden under the last row. Profiles are appended one by one with addSign and
 * never removed, and callers refresh the list after adding. Rows are recycled through a
 * SignNameHolder stored in the view tag.
 */
package com.renteria.renter.contractinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.profile.PersonProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignNameAdapter extends BaseAdapter {
    private Context context;
    private List<PersonProfile> signs;

    public SignNameAdapter(Context context) {
        this.context = context;
        signs = new ArrayList<>();
    }

    /**
     * Returns null for positions outside 0..size-1.
     */
    public PersonProfile getSign(int position) {
        return position >= 0 && position < signs.size() ? signs.get(position) : null;
    }

    public void addSign(PersonProfile personProfile) {
        signs.add(personProfile);
    }

    @Override
    public int getCount() {
        return signs.size();
    }

    @Override
    public Object getItem(int position) {
        return getSign(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignNameHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sign_name, null);
            holder = new SignNameHolder(this);
            holder.signView = convertView.findViewById(R.id.imgSign);
            holder.nameView = convertView.findViewById(R.id.txvName);
            holder.divider = convertView.findViewById(R.id.lineDivider);
            convertView.setTag(holder);
        } else {
            holder = (SignNameHolder) convertView.getTag();
        }

        PersonProfile personProfile = getSign(position);
        // The icon comes from the resource id the profile supplies.
        holder.signView.setImageResource(personProfile.getIconRes());
        // For a Chinese name A and a date range R, the text reads "A (R)".
        holder.nameView.setText(String.format(Locale.getDefault(), "%s (%s)", personProfile.getChineseName(), personProfile.getDateRange()));
        // the last entry has no divider
        if (position < getCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }
}
