/*
 * Uploads the chosen head and ID card images when their files exist, then updates the profile with
 * the text fields and the uploaded paths. It reports stage 1, 2 or 3 to the activity as it goes.
 * Parameters are positional: head image file, ID card file, name, ID number, address. On success
 * only showSuccessDialog is called; a failure hides progress and shows the error.
 */
package com.renteria.renter.activity.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.oss.OssToken;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.ImageUploader;
import com.renteria.renter.util.StorageUtils;

import java.io.File;

class SubmitUserInfoTask extends AsyncTask<String, Integer, Exception> {
    private EditUserInfoActivity activity;

    public SubmitUserInfoTask(EditUserInfoActivity act) {
        activity = act;
    }

    protected Exception submitInfo(String... params) {
        Exception error = null;
        String headImgFile = params[0];
        String idCardFile = params[1];
        String name = params[2];
        String idCardNo = params[3];
        String address = params[4];
        try {
            ResidentInfo residentInfo = ResidentInfo.getInstance();
            ApiClient client = ApiClient.getInstance();
            // Paths stay empty for any image that is skipped, and updateProfile receives them as
            // empty strings.
            String idCardPath = "";
            String headPath = "";
            // A null, empty or nonexistent file path skips that upload without error, so stage 1
            // or 2 may never be published.
            if (!TextUtils.isEmpty(headImgFile) && new File(headImgFile).exists()) {
                publishProgress(1);
                // A fresh token is fetched for each upload, and its path is what gets passed on to
                // updateProfile.
                OssToken uploadToken = client.getUploadToken(residentInfo.getPhone(), idCardNo, 5);
                ImageUploader.upload(uploadToken, headImgFile);
                headPath = uploadToken.getPath();
            }
            if (!TextUtils.isEmpty(idCardFile) && new File(idCardFile).exists()) {
                publishProgress(2);
                // The path returned by compressImage, not idCardFile itself, is what gets
                // uploaded; the head image is sent as given.
                String idCardImage = StorageUtils.compressImage(idCardFile, 1280.0F, 720.0F);
                OssToken uploadToken = client.getUploadToken(residentInfo.getPhone(), idCardNo, 4);
                ImageUploader.upload(uploadToken, idCardImage);
                idCardPath = uploadToken.getPath();
            }
            // Stage 3 is published even when no image was uploaded, just before the profile
            // update.
            publishProgress(3);
            client.updateProfile(name, idCardNo, address, idCardPath, headPath);
        } catch (Exception ex) {
            error = ex;
            ErrorLogger.logError("changeUserInfo", ex);
        }
        return error;
    }

    protected void onSubmitResult(Exception error) {
        super.onPostExecute(error);
        if (error == null)
            activity.showSuccessDialog();
        else {
            activity.hideProgress();
            activity.showError(error);
        }
    }

    protected void onProgress(Integer... values) {
        super.onProgressUpdate(values);
        activity.showUploadProgress(values[0]);
    }

    @Override
    protected Exception doInBackground(String... params) {
        return submitInfo(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception error) {
        onSubmitResult(error);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }
}
