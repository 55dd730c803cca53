/*
 * Static helpers for app and device facts (version, model, network, device identifiers), update
 * checks, one-time flags and a launcher shortcut. Most lookups that can fail catch the failure and
 * return 0, an empty string or false. The update checks are the exception: they let server errors
 * propagate. They fetch version info through ApiClient and compare it with the installed version
 * name using compareVersion, a part-by-part numeric comparison.
 */
package com.renteria.renter.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.payload.Details;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.model.VersionInfo;

public class AppUtils {

    /**
     * 调试版本：使用 http 服务地址
     */
    public static boolean isDebug() {
        return true;
    }

    public static int getAppType() {
        return 1;
    }

    public static int getVersion() {
        try {
            // versionCode of the installed package; 0 if the package manager lookup fails.
            return getPackageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            String name = getPackageInfo().versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getNetType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // NONE means no active network; an empty string means the lookup itself failed.
            return info == null ? "NONE" : String.valueOf(info.getTypeName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei() {
        try {
            // getDeviceId can throw a SecurityException without the phone-state permission; the
            // catch turns that into an empty string.
            String imei = getTelephonyManager().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimSerial() {
        try {
            String serial = getTelephonyManager().getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 未登录时以设备号作为帐号
     */
    public static String getDefaultAccount() {
        // Can be an empty string when the device id cannot be read.
        return getImei();
    }

    public static Details loadUpdateInfo() throws Exception {
        VersionInfo info = ApiClient.getInstance().getUpdateInfo();
        // A null server answer means there is no update info, and both checks below then report
        // false.
        if (info == null) {
            return null;
        }
        Details details = new Details();
        details.setDownloadUrl(info.getDownloadUrl());
        details.setDescription(info.getInfo());
        details.setVersion(info.getVersion());
        details.setMinVersion(info.getMinVersion());
        return details;
    }

    /**
     * 当前版本低于最低版本时必须更新
     */
    public static boolean isUpdateRequired(Details details) {
        // Example: installed 1.2.0 against minimum 1.3 compares 2 with 3 in the second part; the
        // result is negative, so the update is required.
        return details != null && compareVersion(getVersionName(), String.valueOf(details.getMinVersion())) < 0;
    }

    public static boolean hasNewVersion() throws Exception {
        Details details = loadUpdateInfo();
        // Each call fetches from the server again, and that request's errors are thrown to the
        // caller.
        return details != null && compareVersion(getVersionName(), String.valueOf(details.getVersion())) < 0;
    }

    public static boolean isGuideRequired() {
        return isFirstShow("Guide");
    }

    /**
     * 第一次询问时返回 true，之后返回 false
     */
    public static boolean isFirstShow(String name) {
        SharedPreferences pref = MainApplication.getAppContext().getSharedPreferences("FirstShow", Context.MODE_PRIVATE);
        // Defaults to true for a name never stored; the false written right after makes every
        // later call for that name return false.
        boolean first = pref.getBoolean(name, true);
        if (first) {
            pref.edit().putBoolean(name, false).apply();
        }
        return first;
    }

    /**
     * 免费进出的用户开门不受次数限制
     */
    public static boolean isVip() {
        int type = ResidentInfo.getInstance().getType();
        // True when bit 0x02 or bit 0x08 of the resident type is set; for example, type 10 (0x0A)
        // has both bits and type 5 has neither.
        return (type & 0x02) == 0x02 || (type & 0x08) == 0x08;
    }

    public static void addShortcut(Context context) {
        int icon = context.getApplicationInfo().icon;
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate=false asks the launcher not to add a second icon when one already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, icon != 0 ? icon : android.R.drawable.sym_def_app_icon));
        context.sendBroadcast(shortcut);
    }

    public static boolean isQQInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into false.
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo() throws Exception {
        Context context = MainApplication.getAppContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) MainApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static int compareVersion(String current, String other) {
        // split takes a regular expression, so the dot is escaped.
        String[] a = current.split("\\.");
        String[] b = other.split("\\.");
        // Walks the longer of the two arrays, and a missing part counts as 0, so 2.0 equals 2. The
        // first differing part decides: 1.10 against 1.9 gives 10 - 9 = 1, so 1.10 is newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = versionPart(a, i) - versionPart(b, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        // Non-digits are stripped, so a part like 3-beta reads as 3 and an all-letter part as 0. A
        // digit run too long for an int makes parseInt throw.
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
