/*
 * Caches the four text views of one recharge row and fills them from a RechargeRecord. Money
 * values are divided by 100 and formatted with the default locale.
 */
package com.renteria.renter.adapter.expenses;

import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.expenses.RechargeRecord;

import java.util.Locale;

class RechargeRecordViewHolder {

    private TextView nameText;
    private TextView amountText;
    private TextView balanceText;
    private TextView dateText;

    public RechargeRecordViewHolder(View view) {
        nameText = (TextView) view.findViewById(R.id.txvName);
        amountText = (TextView) view.findViewById(R.id.txvAmount);
        balanceText = (TextView) view.findViewById(R.id.txvBalance);
        dateText = (TextView) view.findViewById(R.id.txvDate);
    }

    public void bind(RechargeRecord record) {
        nameText.setText(record.getDescription());

        // A failed record shows its amount negated. With amount 500, success shows "+5.00" and
        // failure shows "-5.00"; the + flag forces a sign on positive values.
        amountText.setText(String.format(Locale.getDefault(), "%+.2f", (!record.isSuccess() ? -record.getAmount() : record.getAmount()) / 100d));
        balanceText.setText(balanceText.getContext().getString(R.string.recharge_record_balance, record.getBalance() / 100d));
        // %tF prints the date as year-month-day, e.g. 2-digit month and day, so getCreateTime must
        // return a type the formatter accepts as a date or time.
        dateText.setText(String.format(Locale.getDefault(), "%tF", record.getCreateTime()));
    }
}
