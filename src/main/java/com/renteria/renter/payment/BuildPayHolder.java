/*
 * Fills one pay row from a map keyed by BuildName and BuildEndTime, and ties the row's pay button
 * to the shared listener.
 */
package com.renteria.renter.payment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.util.DateUtil;

import java.util.Date;
import java.util.Map;

class BuildPayHolder {
    private TextView nameView, timeView;
    private Button payButton;

    public BuildPayHolder(View view) {
        nameView = view.findViewById(R.id.item_pay_build_name);
        timeView = view.findViewById(R.id.item_pay_build_time);
        payButton = view.findViewById(R.id.btnPay);
    }

    public void bind(Map<String, String> payItem, View.OnClickListener clickListener) {
        nameView.setText(payItem.get("BuildName"));
        String endTime = payItem.get("BuildEndTime");
        // The deprecated constructor counts years from 1900 and months from zero, and a day of 0
        // rolls back one day. The result is midnight at the start of the last day of 1899, in
        // local time.
        Date baseDate = new Date(0, 0, 0);
        // A null or empty end time leaves the time text blank.
        if (!TextUtils.isEmpty(endTime)) {
            // an end time not after the year 1900 marks a permanently valid entry
            Date date = DateUtil.parse(endTime);
            if (date.after(baseDate)) {
                timeView.setText(payItem.get("BuildEndTime"));
            } else {
                timeView.setText("永久有效");
            }
        } else
            timeView.setText("");
        payButton.setOnClickListener(clickListener);
        // The item map goes into the button's tag so the shared listener can tell, from the
        // clicked view, which building was tapped.
        payButton.setTag(payItem);
    }
}
