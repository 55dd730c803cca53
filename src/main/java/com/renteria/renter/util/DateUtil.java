/*
 * Date parsing and formatting with the device locale, tolerant of null input.
 */
package com.renteria.renter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 解析日期 (yyyy-MM-dd)，无法解析时返回 1970-01-01
     */
    public static Date parse(String text) {
        // Any failure falls back to new Date(0), the epoch, so this overload never returns null.
        Date date = parse("yyyy-MM-dd", text);
        return date == null ? new Date(0) : date;
    }

    /**
     * @return 无法解析时返回 null
     */
    public static Date parse(String pattern, String text) {
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe. The default lenient parsing rolls out-of-range fields over, so month 13
            // becomes January of the next year. Null text or a bad pattern also ends in null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String format(String pattern, Date date) {
        // A null date formats as an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
