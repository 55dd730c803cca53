/*
 * Requests a card management fee order from the server for the RequestMFForOneParam passed to
 * execute. Failures are logged, and two server error codes are rewrapped as their own exception
 * types before reaching PaymentActivity.showError. On success, onPrepayResult takes over with the
 * progress still shown.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.exception.BuildingChargeNotEnabled;
import com.renteria.renter.exception.LLServiceNotSupportCharge;
import com.renteria.renter.exception.MaxException;
import com.renteria.renter.identity.RequestMFForOneParam;
import com.renteria.renter.model.RequestMFResult;
import com.renteria.renter.util.ErrorLogger;

/**
 * 向服务器申请卡管理费订单
 */
class PayTask extends AsyncTask<RequestMFForOneParam, Void, Object> {
    private PaymentActivity activity;
    private ProgressDisplay progress;

    public PayTask(PaymentActivity activity, ProgressDisplay progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected void onPreExecute() {
        progress.showProgress(R.string.payment_creating_order);
    }

    @Override
    protected Object doInBackground(RequestMFForOneParam... params) {
        try {
            return ApiClient.getInstance().requestMfForOne(params[0]);
        } catch (Exception e) {
            ErrorLogger.logError("requestMFForOne", e);
            // Only a MaxException carries a server error code; any other exception leaves code
            // null. The comparisons below put the constant first, so a null code simply fails
            // them.
            String code = e instanceof MaxException ? ((MaxException) e).getCode() : null;
            if ("LLServiceNotSupportCharge".equals(code)) {
                return new LLServiceNotSupportCharge(code, e.getMessage(), e);
            }
            if ("BuildingChargeNotEnabled".equals(code)) {
                return new BuildingChargeNotEnabled(code, e.getMessage(), e);
            }
            // Any other failure, including a MaxException with a different code, is returned as
            // caught.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The progress is hidden only on failure; on success it is left shown for whatever
        // onPrepayResult starts.
        if (result instanceof Exception) {
            progress.hideProgress();
            activity.showError((Exception) result);
        } else {
            activity.onPrepayResult((RequestMFResult) result);
        }
    }

    @Override
    protected void onCancelled() {
        progress.hideProgress();
    }
}
