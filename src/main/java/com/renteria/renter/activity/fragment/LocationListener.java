package com.renteria.renter.activity.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationListener implements BDLocationListener {
    final HomeActivity homeActivity;

    LocationListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        this.homeActivity.locateCountdown--;
        String cityName = location == null ? null : location.getCity();
        if (cityName != null && cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        String cityCode = this.homeActivity.findCityCode(cityName);
        if (cityCode != null) {
            this.homeActivity.selectCity(cityCode, cityName);
        } else if (this.homeActivity.locateCountdown <= 0) {
            this.homeActivity.stopLocating();
        }
    }
}
