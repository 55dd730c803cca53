/*
 * Loads, off the main thread, the buildings whose payment records can be queried. For each
 * building it also looks up the signed-in account's personnel ID among that building's area
 * authorizations. doInBackground fills a list of string maps keyed ServerId, BuildId, BuildName
 * and, when found, PersonnelID. onPostExecute hands that list to PayRecordActivity, then either
 * shows the error or selects the first building.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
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
 * 加载可查缴费记录的楼栋
 */
class LoadRecordBuildsTask extends AsyncTask<Void, Void, Exception> {
    private PayRecordActivity activity;
    private ProgressDisplay progress;

    /**
     * Filled on the worker thread and read in onPostExecute; after a failure it holds only the
     * buildings processed before the exception.
     */
    private List<Map<String, String>> builds = new ArrayList<>();

    public LoadRecordBuildsTask(PayRecordActivity activity, ProgressDisplay progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected void onPreExecute() {
        progress.showProgress(R.string.active_card_loading_build);
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            ApiClient client = ApiClient.getInstance();
            for (BuildingResult result : client.listBuildings()) {
                Map<String, String> build = new HashMap<>();
                build.put("ServerId", result.getServerId());
                build.put("BuildId", result.getId());
                build.put("BuildName", result.getName());
                AreaAuthParam param = new AreaAuthParam();
                param.setServiceGuid(result.getServerId());
                // Building ids arrive as strings; a non-numeric id throws NumberFormatException,
                // which aborts the whole loop through the catch below.
                param.setAreaID(Integer.parseInt(result.getId()));
                for (AreaAuth auth : client.getAreaAuthInfo(param).getList()) {
                    // Only the first authorization whose personnel phone equals the account name
                    // is used; if none matches, the map gets no PersonnelID key.
                    if (auth.getPersonnel().getPhoneNo().equals(MainApplication.getAccountName())) {
                        build.put("PersonnelID", auth.getPersonnel().getId() + "");
                        break;
                    }
                }
                builds.add(build);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.logError("getRecordBuilds", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        progress.hideProgress();
        // Assigned even on error, so the activity sees whatever was loaded before the failure.
        activity.builds = builds;
        if (exception != null) {
            activity.showError(exception);
        } else {
            activity.selectBuild(0);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so only the progress is hidden and the
        // activity's builds stay unchanged.
        progress.hideProgress();
    }
}
