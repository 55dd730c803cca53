/*
 * Helpers for Chinese resident identity numbers: cleanup, masking, 6-8-4 grouping, validation and
 * birth-date extraction. Validation accepts any 15 digits, or 18 characters whose last one is the
 * checksum over the first 17 using WEIGHTS.
 */
package com.renteria.renter.util;

import java.util.Date;
import java.util.Locale;

public class IdCardUtils {

    /**
     * Per-position multipliers for the first 17 digits in the checksum of isValidIdCard.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * @param mask 是否隐藏出生日期等中间部分
     */
    public static String maskIdCard(String idCard, boolean mask) {
        // The lookarounds mask every character with at least 6 before it and 4 after it. An
        // 18-character number keeps its first 6 and last 4 and masks 8, and inputs of 10 or fewer
        // characters stay unchanged.
        return idCard == null || !mask ? idCard : idCard.replaceAll("(?<=.{6}).(?=.{4})", "*");
    }

    public static String cleanIdCard(CharSequence text) {
        // Removes all whitespace and upper-cases, so a trailing lowercase x passes the X check.
        return text == null ? "" : text.toString().replaceAll("\\s", "").toUpperCase(Locale.US);
    }

    /**
     * 15 位，或带校验码的 18 位身份证号
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number passes with no checksum.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' gives each digit's value; the regex has already ensured the first 17
            // characters are digits.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes the check-character string, so a remainder of 2 requires 'X'.
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    /**
     * 按 6-8-4 分组显示
     */
    public static CharSequence formatIdCard(CharSequence text) {
        String idCard = cleanIdCard(text);
        // The space at 14 is inserted first, so index 6 still points at the original position; 18
        // characters become groups of 6, 8 and 4.
        if (idCard.length() > 14) {
            idCard = idCard.substring(0, 14) + " " + idCard.substring(14);
        }
        if (idCard.length() > 6) {
            idCard = idCard.substring(0, 6) + " " + idCard.substring(6);
        }
        return idCard;
    }

    /**
     * @return 出生日期，无法识别时返回 null
     */
    public static Date parseBirthday(String idCard) {
        if (idCard != null && idCard.length() == 18) {
            // Characters 6 to 13 of the 18-character form are parsed as yyyyMMdd.
            return DateUtil.parse("yyyyMMdd", idCard.substring(6, 14));
        } else if (idCard != null && idCard.length() == 15) {
            // The 15-character form has a two-digit year, so "19" is prefixed before parsing.
            return DateUtil.parse("yyyyMMdd", "19" + idCard.substring(6, 12));
        }
        return null;
    }
}
