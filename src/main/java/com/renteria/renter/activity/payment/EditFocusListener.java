/*
 * When the month-count field gains focus while empty, this calls PaymentActivity.selectMonth(0),
 * so typing a count starts from no preset month.
 */
package com.renteria.renter.activity.payment;

import android.view.View;
import android.widget.EditText;

/**
 * 输入月数时取消月份按钮的选择
 */
class EditFocusListener implements View.OnFocusChangeListener {
    private PaymentActivity activity;

    public EditFocusListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or gaining focus with text already present, changes nothing.
        if (hasFocus && ((EditText) v).getText().length() == 0) {
            activity.selectMonth(0);
        }
    }
}
