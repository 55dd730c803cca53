package com.renteria.renter.activity.build;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

/**
 * 激活门卡，参数：{身份证号, serverId, personId}
 */
class ActivateCardTask extends AsyncTask<String, Void, Exception> {
    private ActiveCardActivity activity;

    ActivateCardTask(ActiveCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(R.string.active_card_activating);
    }

    @Override
    protected Exception doInBackground(String... params) {
        try {
            ApiClient.getInstance().activateAccount(params[0], params[1], Integer.parseInt(params[2]));
            return null;
        } catch (Exception ex) {
            ErrorLogger.logError("activeAccount", ex);
            return ex;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        activity.hideProgress();
        if (error == null) {
            activity.onActivated();
        } else {
            activity.showError(error);
        }
    }
}
