/*
 * Cache of one payment row's amount, time and date text views, filled in by PayRecordAdapter.
 */
package com.renteria.renter.payment;

import android.widget.TextView;

class PayRecordHolder {
    TextView amountView, timeView, dateView;
    final PayRecordAdapter adapter;

    PayRecordHolder(PayRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
