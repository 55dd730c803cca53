/*
 * Opens PayRecordDetailActivity for a tapped payment record. It passes the record's order number
 * and custom data, plus the server id of the building currently selected in PayRecordActivity.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renteria.renter.model.BillRecordResult;

/**
 * 打开缴费记录详情
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private PayRecordActivity activity;

    public RecordItemClickListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillRecordResult record = (BillRecordResult) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, PayRecordDetailActivity.class);
        intent.putExtra("OrderNo", record.getOrderNo());
        // The server id is read from builds at the activity's selectedIndex, not from the record,
        // so selectedIndex must point at a valid entry.
        intent.putExtra("ServerId", activity.builds.get(activity.selectedIndex).get("ServerId"));
        intent.putExtra("CustomizeData", record.getCustomizeData());
        activity.startActivity(intent);
    }
}
