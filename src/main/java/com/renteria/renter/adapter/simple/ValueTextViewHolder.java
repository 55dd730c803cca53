/*
 * Holds the left, middle and right text views of one simple row and copies a ValueText's prefix,
 * body and suffix into them.
 */
package com.renteria.renter.adapter.simple;

import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.ValueText;

class ValueTextViewHolder {
    private TextView leftText;
    private TextView middleText;
    private TextView rightText;

    public ValueTextViewHolder(View view) {
        leftText = (TextView) view.findViewById(R.id.txvLeft);
        middleText = (TextView) view.findViewById(R.id.txvMiddle);
        rightText = (TextView) view.findViewById(R.id.txvRight);
    }

    /**
     * valueText must be non-null; all three fields are overwritten, so nothing leaks from a
     * recycled row.
     */
    public void bind(ValueText valueText) {
        leftText.setText(valueText.getPrefix());
        middleText.setText(valueText.getBody());
        rightText.setText(valueText.getSuffix());
    }
}
