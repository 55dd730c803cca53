package com.renteria.renter.activity.fragment;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.exception.CountExhaustedException;
import com.renteria.renter.util.ErrorLogger;

class OpenDoorTask extends AsyncTask<String, Void, Object> {
    private final HomeActivity homeActivity;

    OpenDoorTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.homeActivity.showOpenDoorFeedback();
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            return ApiClient.getInstance().openDoor(params[0], Integer.parseInt(params[1]));
        } catch (Exception e) {
            ErrorLogger.logError("openDoor", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            this.homeActivity.onOpenDoorResult(false, result instanceof CountExhaustedException ? Integer.valueOf(0) : null);
            this.homeActivity.showError((Exception) result);
        } else {
            this.homeActivity.onOpenDoorResult(true, (Integer) result);
        }
    }

    @Override
    protected void onCancelled() {
        this.homeActivity.stopOpenDoorFeedback();
    }
}
