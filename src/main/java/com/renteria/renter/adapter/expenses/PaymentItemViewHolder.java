/*
 * Caches the views of one payment row and fills them from a PaymentItem. Paid items show the
 * confirmed layout. Unpaid items show a confirm button that carries the adapter's listener and has
 * the item as its tag, so the listener can read which item was tapped.
 */
package com.renteria.renter.adapter.expenses;

import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.expenses.PaymentItem;

class PaymentItemViewHolder {
    private TextView nameText;
    private TextView priceText;

    private View confirmedLayout;
    private View confirmButton;

    private View divider;

    public PaymentItemViewHolder(View view) {
        nameText = (TextView) view.findViewById(R.id.txvBuildName);
        priceText = (TextView) view.findViewById(R.id.txvPrice);
        confirmedLayout = view.findViewById(R.id.layoutConfirmed);
        confirmButton = view.findViewById(R.id.btnConfirmed);
        divider = view.findViewById(R.id.lineDivider);
    }

    /**
     * paymentItem must not be null; it is dereferenced immediately.
     */
    public void bind(PaymentItem paymentItem, boolean isNotFirst, View.OnClickListener clickListener) {
        nameText.setText(paymentItem.getLabel());
        // The amount is divided by 100 before formatting, e.g. 12345 becomes 123.45 in the
        // payment_item_price string.
        priceText.setText(priceText.getContext().getString(R.string.payment_item_price, paymentItem.getAmount() / 100d));

        divider.setVisibility(isNotFirst ? View.VISIBLE : View.GONE);

        // Both branches set every view, because a recycled row keeps its previous state. Clearing
        // the listener and tag here stops a paid row from reusing a previous unpaid item's button.
        if (paymentItem.isPaid()) {
            confirmedLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(null);
            confirmButton.setTag(null);
        } else {
            confirmedLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(clickListener);
            confirmButton.setTag(paymentItem);
        }
    }
}
