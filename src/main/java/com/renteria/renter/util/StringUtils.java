/*
 * Two static display helpers; in maskName the lookahead .(?=.) stars each character that has a
 * successor, so "abc" becomes "**c".
 */
package com.renteria.renter.util;

public class StringUtils {

    /**
     * 供 Html.fromHtml 使用的彩色文字
     */
    public static String colorize(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 隐藏姓名，只显示最后一个字
     */
    public static String maskName(String name) {
        return name == null ? null : name.replaceAll(".(?=.)", "*");
    }
}
