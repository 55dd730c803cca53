/*
 * Fetches the user agreement URL off the UI thread and hands it to the activity. Back on the UI
 * thread it then loads the agreement or reports the error. Title progress is shown before the
 * fetch and hidden here only on failure or cancellation.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

class UserAgreementTask extends AsyncTask<Void,Void,Exception> {
    private UserAgreementActivity activity;

    public UserAgreementTask(UserAgreementActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the caught exception instead of throwing it, so onPostExecute can pick its branch. A
     * null result means the URL was already stored through setUrl.
     */
    @Override
    protected Exception doInBackground(Void[] objects) {
        try {
            ApiClient client = ApiClient.getInstance();
            String url = client.getUserAgreementUrl();
            activity.setUrl(url);
        } catch (Exception e) {
            ErrorLogger.logError("getUserAgreementUrl", e);
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception exception) {
        super.onPostExecute(exception);
        if (exception == null) {
            activity.loadAgreement();
        } else {
            activity.hideTitleProgress();
            activity.showError(exception);
        }
    }

    /**
     * Cancellation skips onPostExecute, so the progress indicator is hidden here instead.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideTitleProgress();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showTitleProgress();
    }
}
