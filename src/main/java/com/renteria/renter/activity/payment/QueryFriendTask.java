/*
 * Finds the buildings where a friend, identified by ID card number, holds an area authorization.
 * For each building the server lists for that number, it fetches the authorizations and builds a
 * BuildingInfo from the first matching one. It also counts every matching authorization across all
 * buildings. onPostExecute passes the list and the count to PayForFriendActivity, or passes the
 * exception to showError.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.pay.BuildingInfo;
import com.renteria.renter.identity.AreaAuthParam;
import com.renteria.renter.model.AreaAuth;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.model.Personnel;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 按身份证号查询好友所在的楼栋
 */
class QueryFriendTask extends AsyncTask<Void, Void, Exception> {
    private PayForFriendActivity activity;
    private ProgressDisplay progress;
    private String idCardNo;

    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    private List<BuildingInfo> buildings = new ArrayList<>();
    /**
     * Counts matching authorizations, not buildings: two matches in one building add 2 here but
     * produce only one BuildingInfo.
     */
    private int peopleCount = 0;

    public QueryFriendTask(PayForFriendActivity activity, ProgressDisplay progress, String idCardNo) {
        this.activity = activity;
        this.progress = progress;
        this.idCardNo = idCardNo;
    }

    @Override
    protected void onPreExecute() {
        progress.showProgress(R.string.payment_querying_friend);
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            ApiClient client = ApiClient.getInstance();
            for (BuildingResult result : client.listBuildingsByIdCardNo(idCardNo)) {
                AreaAuthParam param = new AreaAuthParam();
                param.setServiceGuid(result.getServerId());
                // A non-numeric building id throws and ends the whole search; the buildings
                // gathered so far are not shown, because onPostExecute then takes the error
                // branch.
                param.setAreaID(Integer.parseInt(result.getId()));
                BuildingInfo building = null;
                for (AreaAuth auth : client.getAreaAuthInfo(param).getList()) {
                    Personnel personnel = auth.getPersonnel();
                    // Compared ignoring case, so a lower-case letter in the entered number still
                    // matches; a null stored number never matches.
                    if (idCardNo.equalsIgnoreCase(personnel.getIdCardNo())) {
                        peopleCount++;
                        // Only the first match in a building creates its entry; later matches
                        // there only raise the count.
                        if (building == null) {
                            building = new BuildingInfo();
                            building.setBuildId(result.getId());
                            building.setBuildName(result.getName());
                            building.setServerId(result.getServerId());
                            building.setBuildEndTime(auth.getExpired());
                            building.setPersonnelId(personnel.getId() + "");
                            building.setUserName(personnel.getFullName());
                            building.setUserPhone(personnel.getPhoneNo());
                            // Stores the ID number as the server holds it, not as it was typed.
                            building.setIdentityNo(personnel.getIdCardNo());
                            buildings.add(building);
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.logError("getBuildByIdCardNo", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        progress.hideProgress();
        if (exception != null) {
            activity.showError(exception);
        } else {
            activity.showResult(buildings, peopleCount);
        }
    }

    @Override
    protected void onCancelled() {
        progress.hideProgress();
    }
}
