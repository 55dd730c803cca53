/*
 * Loads the buildings the current account can pay for on a worker thread and hands them to a
 * BuildsView as string maps. onPreExecute shows a progress message. doInBackground runs
 * loadBuildings, which fetches the building list and then makes one area-auth lookup per building.
 * onPostExecute passes the collected maps and any caught exception back to the view. The list is
 * filled on the worker thread and is read in showLoadResult, after the background work has
 * finished.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.identity.AreaAuthParam;
import com.renteria.renter.model.AreaAuth;
import com.renteria.renter.model.AreaAuthResult;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingLoadTask extends AsyncTask {

    /** 显示可缴费楼栋的页面：PayBuildActivity 与缴费页 PaymentFragment */
    public interface BuildsView extends ProgressDisplay {
        void onBuildsLoaded(List<Map<String, String>> builds);

        void showError(Exception exception);
    }

    /**
     * The page that receives progress, results and errors; it is called from the UI-thread
     * callbacks.
     */
    private BuildsView activity;

    public BuildingLoadTask(BuildsView activity) {
        this.activity = activity;
    }

    private List<Map<String, String>> buildingMaps = new ArrayList<>();

    /**
     * Each map gets ServerId, BuildId and BuildName. BuildEndTime and PersonnelID are added only
     * when an auth entry's personnel phone equals the logged-in account name, and the first such
     * entry wins. A building with no match keeps just the three keys. Any exception ends the loop,
     * including a non-numeric id passed to parseInt. Buildings already added stay in the list, and
     * the exception is returned instead of null.
     */
    protected Exception loadBuildings(String... params) {
        Exception exception = null;
        try {
            ApiClient client = ApiClient.getInstance();
            List<BuildingResult> buildingList = client.listBuildings();
            if (buildingList != null) {
                ErrorLogger.debug("getBuildingInfo", "getBuildingInfo-->" + buildingList.toString());
                for (BuildingResult result : buildingList) {
                    Map<String, String> buildingMap = new HashMap<>();

                    buildingMap.put("ServerId", result.getServerId());
                    buildingMap.put("BuildId", result.getId());
                    buildingMap.put("BuildName", result.getName());
                    AreaAuthParam param = new AreaAuthParam();
                    param.setServiceGuid(result.getServerId());
                    param.setAreaID(Integer.parseInt(result.getId()));
                    AreaAuthResult authResult = client.getAreaAuthInfo(param);
                    ErrorLogger.debug("authResult", "authResult-->" + authResult.toString());
                    for (AreaAuth auth : authResult.getList()) {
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
            exception = e;
            ErrorLogger.logError("getBuildByIdCardNo", e);
        }
        return exception;
    }

    protected void showLoadResult(Exception exception) {
        // The view gets the partial list even on failure, before the error is shown.
        super.onPostExecute(exception);
        activity.onBuildsLoaded(buildingMaps);
        activity.hideProgress();
        if (exception != null) {
            activity.showError(exception);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadBuildings();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoadResult((Exception) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.active_card_loading_build);
    }
}
