/*
 * Runs com.idcard.a_2.a on the given string in the background while a progress message is shown.
 * The returned value and any caught exception are passed to
 * EditUserInfoActivity.onIdCardRecognized. The result object is always non-null, so the activity
 * receives both fields and must check which one is set.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.util.ErrorLogger;

class RecIdCardTask extends AsyncTask<String, Void, IdCardResult> {
    private EditUserInfoActivity activity;

    public RecIdCardTask(EditUserInfoActivity act) {
        activity = act;
    }

    protected IdCardResult recognizeIdCard(String... params) {
        IdCardResult result = new IdCardResult();
        try {
            result.idCard = com.idcard.a_2.a(params[0]);
        } catch (Exception err) {
            ErrorLogger.logError("recIdCard", err);
            // On failure idCard stays null and error is set.
            result.error = err;
        }
        return result;
    }

    protected void onRecognized(IdCardResult result) {
        super.onPostExecute(result);
        activity.hideProgress();
        activity.onIdCardRecognized(result.idCard, result.error);
    }

    @Override
    protected IdCardResult doInBackground(String... params) {
        return recognizeIdCard(params);
    }

    /**
     * Cancellation only hides progress; onIdCardRecognized is not called.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(IdCardResult result) {
        onRecognized(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.user_info_edit_rec_id_card);
    }
}
