package com.belvimex.plugin.engine.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式工具
 */
public final class DateUtil2 {

    /** The date text re-written from one pattern to another; the text as it is when it doesn't parse. */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /** Today as "yyyy-MM-dd", the date pickers' form. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date());
    }

    /** A picked day (month and day with or without a leading zero) in the given style (1: the day, "yyyy-MM-dd"). */
    public static String parseDate(String date, int style) {
        return convertDateFormat(date, "yyyy-M-d", "yyyy-MM-dd");
    }

    /** A day of the given style (1: "yyyy-MM-dd") in the date pickers' "yyyy-MM-dd" form. */
    public static String formatDate(String date, int style) {
        return parseDate(date, style);
    }
}
