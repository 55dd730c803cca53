/*
 * Lists payment records, each showing an amount, a payment time and an authorization end date.
 * getView converts each record's amount from cents, reformats its create time, and decodes the
 * record's customize JSON with Gson to read the end date. setRecords swaps in a new list, kept by
 * reference, and refreshes at once.
 */
package com.renteria.renter.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renteria.renter.R;
import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.model.CustomizeData;
import com.renteria.renter.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class PayRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BillRecordResult> records;

    public PayRecordAdapter(Context context, List<BillRecordResult> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public void setRecords(List<BillRecordResult> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so List.get throws for positions out of range.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayRecordHolder holder;
        if (convertView == null) {
            holder = new PayRecordHolder(this);
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, since the ListView attaches rows itself.
            convertView = inflater.inflate(R.layout.item_pay_record, parent, false);
            holder.amountView = convertView.findViewById(R.id.tvMoney);
            holder.timeView = convertView.findViewById(R.id.tvTime);
            holder.dateView = convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else
            holder = (PayRecordHolder) convertView.getTag();

        BillRecordResult billRecord = records.get(position);
        // An empty or null amount blanks all three fields, so a recycled row shows nothing stale.
        // The time and date are read only when an amount exists.
        if (!TextUtils.isEmpty(billRecord.getAmount())) {
            // the amount is given in cents
            double amount = (Double.parseDouble(billRecord.getAmount()) / 100D);
            // For example, "12345" gives 123.45 and shows ¥123.45, and "5" gives 0.05 and shows
            // ¥0.05. The pattern keeps at least one integer digit and exactly two decimals.
            holder.amountView.setText(String.format(Locale.getDefault(), "¥%s", new DecimalFormat("##0.00").format(amount)));
            // 时间
            String paidTimeStr = billRecord.getCreateTime();
            // Converts the create time from a pattern with milliseconds to one without them.
            holder.timeView.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", DateUtil.parse("yyyy-MM-dd HH:mm:ss.SSS", paidTimeStr)));
            String customize = billRecord.getCustomizeData();
            Gson gson = new Gson();
            CustomizeData customizeData = gson.fromJson(customize, CustomizeData.class);
            // The null check covers Gson returning no object. The end time is parsed with a colon
            // before the milliseconds, unlike the create time, and is shown as a date only.
            holder.dateView.setText(customizeData == null ? "" : DateUtil.format("yyyy-MM-dd", DateUtil.parse("yyyy-MM-dd HH:mm:ss:SSS", customizeData.getAuthorEndTime())));
        } else {
            holder.amountView.setText("");
            holder.timeView.setText("");
            holder.dateView.setText("");
        }
        return convertView;
    }
}
