package com.renteria.renter.activity.build;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.util.ErrorLogger;

import java.util.List;

class BuildingListTask extends AsyncTask<Void, Void, Object> {
    private ActiveCardActivity activity;

    BuildingListTask(ActiveCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(R.string.active_card_loading_build);
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return ApiClient.getInstance().listBuildings();
        } catch (Exception ex) {
            ErrorLogger.logError("getCanOperateAreas", ex);
            return ex;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        activity.hideProgress();
        if (result instanceof Exception) {
            activity.showError((Exception) result);
        } else {
            activity.showBuildings((List<BuildingResult>) result);
        }
    }

    @Override
    protected void onCancelled() {
        activity.hideProgress();
    }
}
