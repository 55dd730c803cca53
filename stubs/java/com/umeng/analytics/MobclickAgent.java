// Stand-in for the Umeng analytics SDK (com.umeng.analytics): only the members this app calls. It reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean open) {
        AnalyticsConfig.ACTIVITY_DURATION_OPEN = open;
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
