/*
 * Strips whitespace from phone input, accepts exactly eleven digits starting with 1, and masks the
 * fourth to seventh characters with asterisks.
 */
package com.renteria.renter.util;

public class PhoneUtils {

    public static String cleanPhone(CharSequence text) {
        return text == null ? "" : text.toString().replaceAll("\\s", "");
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
