/*
 * Requests a security code for the phone number given as the first parameter, with the type fixed
 * at 1. On success it starts SmsUnbindActivity's countdown; otherwise it shows the error. The send
 * tip is hidden before the request, and startCountdown shows it again.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;
import android.view.View;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

class SendSmsTask extends AsyncTask<String, Void, Exception> {
    private SmsUnbindActivity activity;

    public SendSmsTask(SmsUnbindActivity act) {
        activity = act;
    }

    protected Exception sendSms(String... params) {
        Exception error = null;
        try {
            ApiClient client = ApiClient.getInstance();
            // Unlike SendCodeTask, the type is fixed here rather than taken from a request object.
            client.requestAccessCode(params[0], 1);
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("sendSecurityCode", ex);
        }
        return error;
    }

    protected void onSendResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        // A failure leaves codeRequested false, so the activity's next onResume sends another
        // request.
        if (error == null)
            activity.startCountdown();
        else
            activity.showError(error);
    }

    @Override
    protected Exception doInBackground(String... params) {
        return sendSms(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onSendResult(error);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.account_sending_security_code);
        activity.tipView.setVisibility(View.GONE);
    }
}
