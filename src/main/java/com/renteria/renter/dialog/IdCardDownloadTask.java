/*
 * Background task that fetches the remote ID-card image for PreviewImageDialog: doInBackground
 * asks ApiClient for the image's URL, publishProgress hands the URL to the UI thread, and Glide
 * loads it into a PreviewImageTarget that hides the progress view when done. Failures come back
 * from doInBackground as an IOException with a localized message and the original cause;
 * onPostExecute then hides progress and toasts the message, and a cancelled task only hides
 * progress.
 */
package com.renteria.renter.dialog;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

import java.io.IOException;

class IdCardDownloadTask extends AsyncTask<String, String, Exception> {
    private PreviewImageDialog dialog;

    public IdCardDownloadTask(PreviewImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.showProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        handleResult(error);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dialog.hideProgress();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        publishImage(values);
    }

    @Override
    protected Exception doInBackground(String... params) {
        return downloadIdCard(params);
    }

    protected Exception downloadIdCard(String... params) {
        // Expects the user number at index 0 and the ID-card number at index 1.
        String userNo = params[0];
        String idCardNo = params[1];
        Exception error = null;

        try {
            // 获取图片地址后交由界面加载
            publishProgress(ApiClient.getInstance().getImageFile(userNo, idCardNo, 1).getUrl());
        } catch (Exception err) {
            error = new IOException(dialog.getString(R.string.user_info_preview_download_id_card_error));
            error.initCause(err);

            ErrorLogger.logError("downloadIdCard", error);
        }

        return error;
    }

    protected void publishImage(String... values) {
        super.onProgressUpdate(values);
        // 显示远程图片，使用Glide默认的网络图片加载机制
        Glide.with(dialog.getActivity().getApplicationContext()).load(values[0]).asBitmap().into(new PreviewImageTarget(dialog));
    }

    protected void handleResult(Exception error) {
        super.onPostExecute(error);
        // A null error means the URL was published; progress is then hidden by showImage once
        // Glide finishes, not here.
        if (error != null) {
            dialog.hideProgress();
            dialog.showToast(error.getMessage());
        }
    }
}
