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

    /** The date as year-month-day text, month and day with two digits: 2020, 3, 5 give "2020-03-05". */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
    }

    /** Today's date as year-month-day text. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date());
    }
}
