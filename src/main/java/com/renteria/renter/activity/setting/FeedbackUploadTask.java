/*
 * Submits one feedback record through ApiClient off the main thread and reports back to
 * FeedbackActivity. onPreExecute shows progress, doInBackground uploads, and onPostExecute passes
 * null or the caught exception to onFeedbackResult.
 */
package com.renteria.renter.activity.setting;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

class FeedbackUploadTask extends AsyncTask<FeedbackData, Integer, Exception> {
    private FeedbackActivity activity;

    public FeedbackUploadTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    protected Exception uploadFeedback(FeedbackData... params) {
        Exception ex;
        try {
            // Only the first argument is read, so execute must be given exactly one FeedbackData.
            FeedbackData data = params[0];
            ApiClient api = ApiClient.getInstance();
            api.submitFeedback(data.tel, data.content);
            ex = null;
        } catch (Exception e) {
            // Failures are returned rather than thrown, so the activity receives them as the task
            // result.
            ex = e;
            ErrorLogger.logError("uploadFeedback", ex);
        }
        return ex;
    }

    protected void onUploadResult(Exception ex) {
        super.onPostExecute(ex);
        activity.onFeedbackResult(ex);
    }

    @Override
    protected Exception doInBackground(FeedbackData... params) {
        return uploadFeedback(params);
    }

    @Override
    protected void onPostExecute(Exception ex) {
        onUploadResult(ex);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.feedback_submitting);
    }
}
