/*
 * Saves and reads a personnel ID in the private AccInfo preferences; getPersonnelId returns 0
 * until savePersonnelId has stored one.
 */
package com.renteria.renter.util;

import android.content.Context;

public class ActivityNavigator {

    public static void savePersonnelId(Context context, int personnelId) {
        context.getSharedPreferences("AccInfo", Context.MODE_PRIVATE).edit().putInt("PersonnelID", personnelId).apply();
    }

    public static int getPersonnelId(Context context) {
        return context.getSharedPreferences("AccInfo", Context.MODE_PRIVATE).getInt("PersonnelID", 0);
    }
}
