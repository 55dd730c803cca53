package com.renteria.renter.activity.fragment;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

class DoorListTask extends AsyncTask<Void, Void, Object> {
    private final HomeActivity homeActivity;

    DoorListTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return ApiClient.getInstance().listDoors();
        } catch (Exception e) {
            ErrorLogger.logError("getOperateDoors", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            this.homeActivity.showError((Exception) result);
            return;
        }
        ResidentInfo resident = ResidentInfo.getInstance();
        resident.clearDoorList();
        for (DoorInfo door : (DoorInfo[]) result) {
            resident.addDoor(door);
        }
        ResidentInfo.saveInstance();
        this.homeActivity.refreshDoors();
        this.homeActivity.updateTabVisibility();
    }
}
