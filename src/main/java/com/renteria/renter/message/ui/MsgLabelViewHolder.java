/*
 * Caches the two text views and the divider of one label row so that binding a recycled row needs
 * no lookups. bind writes the label's text and value, and it hides the divider on the last row
 * while keeping its space.
 */
package com.renteria.renter.message.ui;

import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.message.MsgLabel;

class MsgLabelViewHolder {

    private TextView nameView;
    private TextView phoneView;
    private View dividerView;

    public MsgLabelViewHolder(View contentView) {
        nameView = contentView.findViewById(R.id.txvName);
        phoneView = contentView.findViewById(R.id.txvPhoneNo);
        dividerView = contentView.findViewById(R.id.lineDivider);
    }

    public void bind(MsgLabel label, boolean lastOne) {
        nameView.setText(label.getText());
        phoneView.setText(label.getValue());
        dividerView.setVisibility(lastOne ? View.INVISIBLE : View.VISIBLE);
    }
}
