/*
 * Forwards the row index picked in the payment-record page's building dialog, unchanged, to
 * PayRecordActivity.selectBuild.
 */
package com.renteria.renter.activity.payment;

import android.content.DialogInterface;

/**
 * 缴费记录页选择楼栋
 */
class BuildSelectListener implements DialogInterface.OnClickListener {
    private PayRecordActivity activity;

    public BuildSelectListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectBuild(which);
    }
}
