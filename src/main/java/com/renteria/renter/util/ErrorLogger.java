/*
 * Thin wrappers over android.util.Log. Errors go to Log.e with the exception's text and stack
 * trace, and everything else goes to Log.i or Log.d. Methods taking a Context tag entries with the
 * context's simple class name. The click and event overloads chain into each other, so
 * logClick(context, id) ends in logEvent with "Click:" plus the id.
 */
package com.renteria.renter.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * 日志记录.
 */
public class ErrorLogger {

    public static void logError(String tag, Throwable e) {
        // String.valueOf turns a null throwable into the message "null".
        Log.e(tag, String.valueOf(e), e);
    }

    public static void log(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void log(Context context, String msg) {
        Log.i(context.getClass().getSimpleName(), msg);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    /**
     * A view id of 42 logs "Click:42" under the context's class name.
     */
    public static void logClick(Context context, int viewId) {
        logClick(context, "Click:" + viewId);
    }

    public static void logClick(Context context, String name) {
        logEvent(context, name);
    }

    public static void logClick(String tag, CharSequence title, CharSequence text) {
        Log.i(tag, "Click:" + title + ":" + text);
    }

    public static CharSequence describeView(View view) {
        // Text views log their shown text, and any other view logs its numeric id.
        return view instanceof TextView ? ((TextView) view).getText() : String.valueOf(view.getId());
    }

    public static void logEvent(Context context, String event) {
        Log.i(context.getClass().getSimpleName(), event);
    }

    public static void logEvent(Context context, int viewId) {
        // Routes through logClick, so the id is logged with the "Click:" prefix.
        logClick(context, viewId);
    }

    public static void logMessage(String page, CharSequence title, String msg) {
        Log.i(page, title + ":" + msg);
    }

    public static void logPageStart(String page, CharSequence title) {
        Log.i(page, "PageStart:" + title);
    }

    public static void logPageEnd(String page, CharSequence title) {
        Log.i(page, "PageEnd:" + title);
    }

    // 无参数时不格式化：内容可能含有 %
    private static String format(String format, Object... args) {
        // log(tag, "100%") with no args logs the text unchanged, where String.format would throw.
        // A null args array also skips formatting.
        return args == null || args.length == 0 ? format : String.format(Locale.getDefault(), format, args);
    }
}
