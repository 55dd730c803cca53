/*
 * Loads the user's profile in the background and publishes it to the activity in up to two steps.
 * The first step carries name, ID number and address, and a second step adds the ID card image URL
 * when an ID number exists. A failed image fetch is wrapped in an IOException with a localized
 * message and returned, while the text already shown stays on screen. Title progress is shown at
 * the start and hidden on completion or cancellation.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.OrganizationInfo;
import com.renteria.renter.util.ErrorLogger;

import java.io.IOException;

class LoadUserInfoTask extends AsyncTask<Void, UserInfoHolder, Exception> {
    private PreviewUserInfoActivity activity;

    public LoadUserInfoTask(PreviewUserInfoActivity act) {
        activity = act;
    }

    protected Exception loadUserInfo(Void... params) {
        Exception exc = null;
        // One holder is reused for both publishes, so the second update carries the text fields
        // plus the image.
        UserInfoHolder holder = new UserInfoHolder();
        try {
            ApiClient client = ApiClient.getInstance();
            OrganizationInfo info = client.getUserInfo();
            String idCardNo = info.getCertificate();
            holder.setName(info.getName());
            holder.setIdCardNo(info.getCertificate());
            holder.setAddress(info.getAddress());
            publishProgress(holder);
            // An empty or null certificate skips the image request, so the task can succeed with
            // text only.
            if (!TextUtils.isEmpty(idCardNo)) {
                // download id card photo
                try {
                    holder.setIdCardImage(client.getImageFile(info.getPhone(), idCardNo, 1).getUrl());
                    publishProgress(holder);
                } catch (Exception ex) {
                    exc = new IOException(activity.getString(R.string.user_info_preview_download_id_card_error));
                    // Keeping the original exception as the cause preserves it in the log, while
                    // showError receives the localized message.
                    exc.initCause(ex);
                    ErrorLogger.logError("downloadIdCard", exc);
                }
            }
        } catch (Exception ex) {
            exc = ex;
            ErrorLogger.logError("getUserInfo", ex);
        }
        return exc;
    }

    protected void onLoadResult(Exception exc) {
        super.onPostExecute(exc);
        activity.hideTitleProgress();
        if (exc != null) {
            activity.showError(exc);
        }
    }

    protected void onProgress(UserInfoHolder... values) {
        super.onProgressUpdate(values);
        activity.showUserInfo(values[0]);
    }

    @Override
    protected Exception doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideTitleProgress();
    }

    @Override
    protected void onPostExecute(Exception result) {
        onLoadResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showTitleProgress();
    }

    @Override
    protected void onProgressUpdate(UserInfoHolder[] values) {
        onProgress(values);
    }
}
