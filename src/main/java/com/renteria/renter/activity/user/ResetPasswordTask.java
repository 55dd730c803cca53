/*
 * Sends a password reset with the phone, new password and code, then finishes the activity on
 * success or shows the error. Progress is shown first and hidden on completion or cancellation.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

class ResetPasswordTask extends AsyncTask<AccountRequest, Void, Exception> {
    private ResetPasswordActivity activity;

    public ResetPasswordTask(ResetPasswordActivity act) {
        activity = act;
    }

    protected Exception resetPassword(AccountRequest... params) {
        Exception error = null;
        try {
            AccountRequest request = params[0];
            ApiClient client = ApiClient.getInstance();
            // Only the server call is made; this task saves no credentials locally.
            client.resetPassword(request.phoneNo, request.password, request.code);
        } catch (Exception ex) {
            // Any exception, including one from an empty params array, becomes the task result.
            error = ex;
            ErrorLogger.logError("resetPassword", ex);
        }
        return error;
    }

    protected void onResetResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        // Null means the reset call returned normally.
        if (error == null) {
            activity.finish();
        } else {
            activity.showError(error);
        }
    }

    @Override
    protected Exception doInBackground(AccountRequest... params) {
        return resetPassword(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onResetResult(error);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(R.string.reset_password_submitting);
    }
}
