/*
 * Fetches the URL of an ID card image off the main thread and hands it to the preview activity for
 * display. doInBackground asks ApiClient for image file 1 of the given account and ID number. It
 * then publishes the URL as progress, so showPreview runs on the UI thread and starts a Glide
 * bitmap load into a PreviewImageTarget. onPreExecute shows the activity's progress view, and
 * onPostExecute and onCancelled hide it; a failure comes back as the result and goes to showError.
 */
package com.renteria.renter.activity;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

import java.io.IOException;

class IdCardDownloadTask extends AsyncTask<String, String, Exception> {
    private PreviewImageActivity previewActivity;

    public IdCardDownloadTask(PreviewImageActivity activity) {
        this.previewActivity = activity;
    }

    protected Exception downloadIdCard(String... params) {
        // The params are read before the try, so fewer than two of them throws out of
        // doInBackground instead of being reported.
        String account = params[0];
        String idCardNo = params[1];
        Exception error = null;
        try {
            publishProgress(ApiClient.getInstance().getImageFile(account, idCardNo, 1).getUrl());
        } catch (Exception e) {
            // Any failure in the call becomes an IOException with a localized message, and the
            // original exception is kept as its cause for the log.
            error = new IOException(this.previewActivity.getString(R.string.user_info_preview_download_id_card_error));
            error.initCause(e);
            ErrorLogger.logError("downloadIdCard", error);
        }
        return error;
    }

    protected void handleResult(Exception error) {
        super.onPostExecute(error);
        this.previewActivity.hideProgressView();
        if (error != null) {
            this.previewActivity.showError(error);
        }
    }

    protected void showPreview(String... values) {
        super.onProgressUpdate(values);
        com.bumptech.glide.Glide.with(this.previewActivity).load(values[0]).asBitmap().into(new PreviewImageTarget(this.previewActivity));
    }

    @Override
    protected Exception doInBackground(String... params) {
        return downloadIdCard(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.previewActivity.hideProgressView();
    }

    @Override
    protected void onPostExecute(Exception exception) {
        handleResult(exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.previewActivity.showProgress();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showPreview(values);
    }
}
