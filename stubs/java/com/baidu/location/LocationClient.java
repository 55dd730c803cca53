// Stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls.
// It has no positioning source: while started it reports, on the main thread and again every scan span (1 s or more),
// the city the device setting names (system property renter.location, e.g. "深圳市"), or a fix without a city when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private int scanSpan;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
            BDLocation location = new BDLocation(System.getProperty("renter.location"));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
