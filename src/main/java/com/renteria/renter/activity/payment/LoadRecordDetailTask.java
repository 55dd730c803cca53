/*
 * Fetches the details of one payment record on a background thread. The order number comes from
 * PayRecordDetailActivity and the service GUID from the first execute argument. The result is
 * either a BillSingleResult for showRecordDetail or the caught exception for showError, with the
 * progress hidden in both cases.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.identity.GetBillSingleParam;
import com.renteria.renter.model.BillSingleResult;
import com.renteria.renter.util.ErrorLogger;

/**
 * 加载一条缴费记录的详情
 */
class LoadRecordDetailTask extends AsyncTask<String, Void, Object> {
    private PayRecordDetailActivity activity;
    private ProgressDisplay progress;

    public LoadRecordDetailTask(PayRecordDetailActivity activity, ProgressDisplay progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected void onPreExecute() {
        progress.showProgress(R.string.pay_record_loading);
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            GetBillSingleParam param = new GetBillSingleParam();
            // Bill type 2 is the same type LoadRecordsTask lists bills with.
            param.setBillType(2);
            // orderNo is read from the activity on the worker thread, so it must be set before
            // execute is called.
            param.setOrderNo(activity.orderNo);
            param.setServiceGuid(params[0]);
            return ApiClient.getInstance().getMfBillSingle(param);
        } catch (Exception e) {
            ErrorLogger.logError("getMFBillSingle", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        progress.hideProgress();
        // The return type is Object so one value carries either outcome; instanceof tells an
        // exception apart.
        if (result instanceof Exception) {
            activity.showError((Exception) result);
        } else {
            activity.showRecordDetail((BillSingleResult) result);
        }
    }

    @Override
    protected void onCancelled() {
        progress.hideProgress();
    }
}
