// Stand-in for the Umeng analytics SDK (com.umeng.analytics): only the members this app calls.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static boolean ACTIVITY_DURATION_OPEN = true;

    public static void enableEncrypt(boolean enable) {
    }
}
