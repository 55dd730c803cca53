/*
 * Reacts to edits in PaymentActivity's custom month-count field and writes the result directly
 * into the activity's fields and buttons. A positive count calls selectMonth(0), stores the count
 * in selectedMonths, enables both buttons and labels them with the price. Any other input hands
 * control back to the activity's updatePayButtons.
 */
package com.renteria.renter.activity.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * 输入的缴费月数
 */
class AmountWatcher implements TextWatcher {
    private PaymentActivity activity;
    private EditText monthEdit;

    public AmountWatcher(PaymentActivity activity, EditText monthEdit) {
        this.activity = activity;
        this.monthEdit = monthEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int months;
        // Empty text, non-numeric text or a value past the int range all count as 0 and take the
        // else branch.
        try {
            months = Integer.parseInt(monthEdit.getText().toString());
        } catch (NumberFormatException e) {
            months = 0;
        }
        if (months > 0) {
            activity.selectMonth(0);
            activity.selectedMonths = months;
            activity.payButton.setEnabled(true);
            activity.otherPayButton.setEnabled(true);
            if (activity.payForOther) {
                // The price is 5 per month, so 3 months labels the button ¥15. Pay-for-other mode
                // also labels the friend-scan button with the same amount.
                activity.payButton.setText(String.format(Locale.getDefault(), "微信代付（¥%s）", months * 5));
                activity.otherPayButton.setText(String.format(Locale.getDefault(), "好友扫码（¥%s）", months * 5));
            } else {
                activity.payButton.setText(String.format(Locale.getDefault(), "微信支付（¥%s）", months * 5));
            }
        } else {
            // 选择月份按钮时输入框被清空，保留所选月份
            activity.updatePayButtons();
            // When updatePayButtons leaves the pay button disabled, selectMonth(0) is called here
            // as well.
            if (!activity.payButton.isEnabled()) {
                activity.selectMonth(0);
            }
        }
    }
}
