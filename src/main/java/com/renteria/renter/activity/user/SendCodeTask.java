/*
 * Requests a security code for the request's phone number and type, hiding the send tip and
 * showing progress first. On the main thread it then either starts the activity's countdown or
 * shows the error. Cancellation only hides progress.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;
import android.view.View;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

class SendCodeTask extends AsyncTask<AccountRequest, Void, Exception> {
    private AccountActivity activity;

    public SendCodeTask(AccountActivity act) {
        activity = act;
    }

    protected Exception sendCode(AccountRequest... params) {
        Exception error = null;
        try {
            AccountRequest request = params[0];
            ApiClient client = ApiClient.getInstance();
            // request.type is passed through unchanged, so the caller decides the value sent for
            // it.
            client.requestAccessCode(request.phoneNo, request.type);
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("sendSecurityCode", ex);
        }
        return error;
    }

    protected void onSendResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        // The countdown starts only after a successful send, so a failed request never starts it.
        if (error == null)
            activity.startCountdown();
        else
            activity.showError(error);
    }

    @Override
    protected Exception doInBackground(AccountRequest... params) {
        return sendCode(params);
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
        activity.sendTipView.setVisibility(View.GONE);
    }
}
