/*
 * Application subclass that sets up process-wide state in onCreate. It caches the application
 * context, loads the saved account and password from the "AccInfo" preferences into static fields,
 * creates a Baidu location client, registers activity lifecycle callbacks, and configures Umeng
 * push and analytics. The static methods give the rest of the app access to the credentials, the
 * network state and a configured location client. These methods depend on onCreate having run,
 * because appContext and locationClient are assigned only there.
 */
package com.renteria.renter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.exception.MaxExceptionFactory;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * In-memory copies of the stored credentials, kept in step with preferences by onCreate and
     * saveAccount.
     */
    private static String account;
    private static String password;
    private static Context appContext;
    private static LocationClient locationClient;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds a fresh option set on every call and applies it to the shared client. bestResult
     * selects high-accuracy mode with GPS on, otherwise battery-saving mode with GPS off. For
     * example, (false, 5000, true) gives battery saving, GPS off, scan span 5000 and address
     * lookup on.
     */
    public static LocationClient configureLocationClient(boolean bestResult, int minTime, boolean needAddress) {
        if (locationClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(bestResult
                    ? LocationClientOption.LocationMode.Hight_Accuracy
                    : LocationClientOption.LocationMode.Battery_Saving);
            // bd09ll is Baidu's latitude/longitude coordinate system, so returned positions are in
            // Baidu coordinates rather than WGS-84.
            option.setCoorType("bd09ll");
            option.setScanSpan(minTime);
            option.setIsNeedAddress(needAddress);
            option.setOpenGps(bestResult);
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            locationClient.setLocOption(option);
            return locationClient;
        }

        // Thrown when this is called before onCreate has created the client.
        throw new ExceptionInInitializerError("LocationClient not initializer");
    }

    /**
     * Returns a JSON string with "mac" and "device_id". The device id falls back from the
     * telephony device id, to the Wi-Fi MAC, to ANDROID_ID, each used only when the one before it
     * is empty. For example, an empty telephony id with MAC m gives {"mac":m,"device_id":m}. Any
     * exception, such as a missing permission or a null manager, is logged and makes the method
     * return null.
     */
    private String getDeviceInfo(Context context) {
        String device_id = null;
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            device_id = json.toString();
        } catch (Exception e) {
            ErrorLogger.log("getDeviceInfo", e);
            device_id = null;
        }
        return device_id;
    }

    /**
     * A null argument logs the user out: it clears both static fields and stores empty strings,
     * which hasAccount later treats the same as null. apply() writes to disk asynchronously, but
     * the static fields change immediately.
     */
    public static void saveAccount(Credentials acc) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("AccInfo", MODE_PRIVATE).edit();
        if (acc == null) {
            account = null;
            password = null;
            editor.putString("Account", "");
            editor.putString("Password", "");
        } else {
            account = acc.getAccount();
            password = acc.getPassword();
            editor.putString("Account", account);
            editor.putString("Password", password);
        }
        editor.apply();
    }

    /**
     * Checks only the account name; an empty or null password still counts as having an account.
     */
    public static boolean hasAccount() {
        return !TextUtils.isEmpty(account);
    }


    /**
     * Returns a new Credentials object on every call, even when both fields are null.
     */
    public static Credentials getAccount() {
        return new Credentials(account, password);
    }

    public static String getAccountName() {
        return account;
    }

    public static String getPassword() {
        return password;
    }

    public static String getAccountOrDefault() {
        return TextUtils.isEmpty(account) ? AppUtils.getDefaultAccount() : account;
    }

    /**
     * Returns false when no ConnectivityManager is available, so the network is treated as usable.
     * It returns true when there is no active network or the active one is in any state other than
     * CONNECTED, for example CONNECTING.
     */
    public static boolean isNetworkUnavailable() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        return activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED;
    }

    /**
     * Hooks the custom click and message handlers into Umeng push. It also turns on analytics
     * debug logging, disables automatic activity-duration tracking and enables encrypted analytics
     * upload.
     */
    private void initPushAgent() {
        PushAgent pushAgent = PushAgent.getInstance(appContext);
        //友盟Push注册回调
        pushAgent.setNotificationClickHandler(new NotificationClickHandler());
        pushAgent.setMessageHandler(new CustomMessageHandler());

        //友盟统计
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);


    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the preferences read, saveAccount, initPushAgent and
        // isNetworkUnavailable all use appContext.
        appContext = getApplicationContext();

        // This is the same file and the same keys that saveAccount writes. A missing key yields
        // null.
        SharedPreferences pref = appContext.getSharedPreferences("AccInfo", MODE_PRIVATE);
        account = pref.getString("Account", null);
        password = pref.getString("Password", null);

        // configureLocationClient throws until this assignment has run.
        locationClient = new LocationClient(appContext);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());

        initPushAgent();

        getDeviceInfo(appContext);
        // Installs the factory that ApiClient uses to create its exceptions.
        ApiClient.setExceptionFactory(new MaxExceptionFactory());

        Executors.newFixedThreadPool(5);

    }

}
