/*
 * Submits a password change off the main thread. onPreExecute shows a progress message,
 * doInBackground calls the API and stores the new credentials, and onPostExecute hides progress
 * and then either finishes the activity or shows the error. Failures are returned as the task
 * result rather than thrown.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.util.ErrorLogger;

class ChangePasswordTask extends AsyncTask<AccountRequest, Void, Exception> {
    private ChangePasswordActivity activity;

    public ChangePasswordTask(ChangePasswordActivity act) {
        activity = act;
    }

    protected Exception changePassword(AccountRequest... params) {
        Exception error = null;
        try {
            AccountRequest request = params[0];
            ApiClient client = ApiClient.getInstance();
            // Credentials are saved only after this call returns, so a failed call skips saving.
            client.resetPassword(request.phoneNo, request.password, request.code);
            MainApplication.saveAccount(new Credentials(request.phoneNo, request.password));
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("changePassword", ex);
        }
        return error;
    }

    protected void onChangeResult(Exception error) {
        super.onPostExecute(error);
        activity.hideProgress();
        // A null result means both the API call and the save succeeded.
        if (error == null) {
            activity.finish();
        } else {
            activity.showError(error);
        }
    }

    @Override
    protected Exception doInBackground(AccountRequest... params) {
        return changePassword(params);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so progress must be hidden here too.
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onChangeResult(error);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.change_password_submitting);
    }
}
