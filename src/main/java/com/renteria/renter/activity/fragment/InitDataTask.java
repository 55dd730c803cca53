package com.renteria.renter.activity.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renteria.renter.entity.profile.CityInfo;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

/**
 * 从资源服务器下载城市列表、当前城市的天气和今日星座运势，下载后在主线程刷新首页。
 * 参数：{重新加载城市列表, 重新加载天气和运势, 重新加载门禁列表}
 */
class InitDataTask extends AsyncTask<Boolean, Integer, Void> {
    private final HomeActivity homeActivity;

    InitDataTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        String host = System.getProperty("renter.assets", "http://assets.example");
        if (params[0]) {
            download(host + "/app%2Fandroid%2Fcity_list.txt", StorageUtils.getCityListPath());
            publishProgress(0);
        }
        if (params[1]) {
            CityInfo city = ResidentInfo.getCityInfo();
            if (city != null && !TextUtils.isEmpty(city.getCityCode())) {
                download(host + "/weather%2F" + city.getCityCode(), WeatherLoader.getWeatherPath(city.getCityCode()));
            }
            download(host + "/app%2Fandroid%2Fsign.txt", StorageUtils.getSignFilePath());
            publishProgress(1);
        }
        if (params[2]) {
            publishProgress(2);
        }
        return null;
    }

    private void download(String url, String path) {
        try {
            if (StorageUtils.isStorageReady()) {
                StorageUtils.downloadFile(url, path);
            }
        } catch (Exception e) {
            ErrorLogger.logError("download", e);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        switch (values[0]) {
            case 0:
                this.homeActivity.loadCityList();
                break;
            case 1:
                this.homeActivity.refreshWeather();
                this.homeActivity.updateSignInfo();
                break;
            case 2:
                this.homeActivity.refreshDoors();
                break;
        }
    }
}
