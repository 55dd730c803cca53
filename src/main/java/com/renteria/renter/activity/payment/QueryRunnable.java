/*
 * Asks the server for the result of a payment, using the QueryMFParam given at construction.
 * Implementing Runnable lets the query be posted or scheduled and then start itself through
 * execute. Progress is shown and hidden through PaymentActivity itself.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.identity.QueryMFParam;
import com.renteria.renter.model.QueryMFResult;
import com.renteria.renter.util.ErrorLogger;

/**
 * 微信返回后向服务器查询支付结果
 */
class QueryRunnable extends AsyncTask<QueryMFParam, Void, Object> implements Runnable {
    private PaymentActivity activity;
    private QueryMFParam param;

    public QueryRunnable(PaymentActivity activity, QueryMFParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void run() {
        // AsyncTask.execute must run on the main thread and works only once per instance; a second
        // run throws IllegalStateException.
        execute(param);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(R.string.payment_querying);
    }

    @Override
    protected Object doInBackground(QueryMFParam... params) {
        try {
            return ApiClient.getInstance().queryMfResult(params[0]);
        } catch (Exception e) {
            ErrorLogger.logError("queryMFResult", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the failure path hides the progress here; on success it is left for onPayResult.
        if (result instanceof Exception) {
            activity.hideProgress();
            activity.showError((Exception) result);
        } else {
            activity.onPayResult((QueryMFResult) result);
        }
    }
}
