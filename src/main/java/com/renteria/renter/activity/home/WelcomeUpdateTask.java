/*
 * Fetches update details off the main thread and hands them to the welcome screen. onPreExecute
 * shows the version-check status, doInBackground loads the details, and onPostExecute passes them
 * to handleUpdateInfo. If loading fails, the error is logged and null is passed on instead.
 */
package com.renteria.renter.activity.home;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.entity.payload.Details;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;

class WelcomeUpdateTask extends AsyncTask<Void, Void, Details> {

    private WelcomeActivity welcomeActivity;

    public WelcomeUpdateTask(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    protected Details doInBackground(Void... params) {
        Details updateInfo = null;
        try {
            updateInfo = AppUtils.loadUpdateInfo();
        } catch (Exception exc) {
            ErrorLogger.logError("getUpdateInfo", exc);
        }

        return updateInfo;
    }

    @Override
    protected void onPreExecute() {
        welcomeActivity.showStatus(R.string.welcome_check_version);
    }

    @Override
    protected void onPostExecute(Details updateInfo) {
        welcomeActivity.handleUpdateInfo(updateInfo);
    }


}
