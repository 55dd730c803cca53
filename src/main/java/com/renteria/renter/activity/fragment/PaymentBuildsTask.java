package com.renteria.renter.activity.fragment;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.identity.AreaAuthParam;
import com.renteria.renter.model.AreaAuth;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载可缴费的楼栋及本人在各楼栋的授权（同 activity.payment.BuildingLoadTask）
 */
class PaymentBuildsTask extends AsyncTask<Void, Void, Exception> {

    private PaymentFragment fragment;

    private List<Map<String, String>> buildingMaps = new ArrayList<>();

    public PaymentBuildsTask(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress(R.string.active_card_loading_build);
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            ApiClient client = ApiClient.getInstance();
            List<BuildingResult> buildingList = client.listBuildings();
            if (buildingList != null) {
                for (BuildingResult result : buildingList) {
                    Map<String, String> buildingMap = new HashMap<>();
                    buildingMap.put("ServerId", result.getServerId());
                    buildingMap.put("BuildId", result.getId());
                    buildingMap.put("BuildName", result.getName());
                    AreaAuthParam param = new AreaAuthParam();
                    param.setServiceGuid(result.getServerId());
                    param.setAreaID(Integer.parseInt(result.getId()));
                    for (AreaAuth auth : client.queryRecords(param).getList()) {
                        if (auth.getPersonnel().getPhoneNo().equals(MainApplication.getAccountName())) {
                            buildingMap.put("BuildEndTime", auth.getExpired());
                            buildingMap.put("PersonnelID", auth.getPersonnel().getId() + "");
                            break;
                        }
                    }
                    buildingMaps.add(buildingMap);
                }
            }
        } catch (Exception e) {
            ErrorLogger.error("listBuildings", e);
            return e;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        fragment.hideProgress();
    }

    @Override
    protected void onPostExecute(Exception exception) {
        fragment.hideProgress();
        fragment.onBuildsLoaded(buildingMaps);
        if (exception != null) {
            fragment.showError(exception);
        }
    }
}
