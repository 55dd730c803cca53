/*
 * Keeps one login token in a static field for the whole process; getToken turns null into an empty
 * string.
 */
package com.renteria.renter.api;

import android.text.TextUtils;

public class TokenStore {
    private static String token;

    public static String getToken() {
        return token == null ? "" : token;
    }

    public static void setToken(String token) {
        TokenStore.token = token;
    }

    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }
}
