/*
 * Fetches the customer-service entries for the profile's doors, stores them on the AboutActivity
 * and, when an account exists, caches them per account. On success onPostExecute asks the activity
 * to render them again; on failure it shows the error.
 */
package com.renteria.renter.activity.setting;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.payload.ItemListHolder;
import com.renteria.renter.model.LocalCustomInfoResult;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务
 */
class ServiceInfoTask extends AsyncTask<Void, Void, Exception> {
    private AboutActivity activity;

    public ServiceInfoTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        Exception ex;
        try {
            ApiClient api = ApiClient.getInstance();

            // One id per door in list order; duplicates are kept when several doors share a
            // server.
            List<String> serviceIds = new ArrayList<>();
            List<DoorInfo> doorInfoList = activity.getProfile().getDoorList();
            for (int i = 0; i < doorInfoList.size(); i++) {
                serviceIds.add(doorInfoList.get(i).getServerId());
            }

            ServiceRequest param = new ServiceRequest(serviceIds);
            // ServiceRequest makes the body look like {"services":["s1","s2"]}.
            String payload = new Gson().toJson(param);
            ErrorLogger.log("getLocalServiceInfo", "param---->:%s", payload);
            List<LocalCustomInfoResult> customInfos = api.listLocalCustomInfo(payload);

            ItemListHolder cusServiceHolder = new ItemListHolder();
            cusServiceHolder.setItems(customInfos);
            // The fetched list replaces the activity's list before any caching, so it is rendered
            // even without an account.
            activity.setServiceInfos(cusServiceHolder);

            // Caching is skipped without an account, so the next onCreate will find no fresh
            // cache.
            if (MainApplication.hasAccount()) {
                ConfigDatabase config = new ConfigDatabase();
                config.saveLocalCustomServiceInfo(MainApplication.getAccountName(), cusServiceHolder);
                config.close();
            }

            ex = null;
        } catch (Exception e) {
            ex = e;
            ErrorLogger.logError("getCustomServiceInfo", ex);
        }
        return ex;
    }

    @Override
    protected void onPostExecute(Exception ex) {
        super.onPostExecute(ex);
        // Any exception in the steps above, including in caching, leads to the error branch and
        // skips rendering.
        if (ex == null) {
            activity.renderServiceInfo();
        } else
            activity.showError(ex);
    }
}
