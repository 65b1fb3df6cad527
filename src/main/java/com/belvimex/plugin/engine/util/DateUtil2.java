package com.belvimex.plugin.engine.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式工具
 */
public final class DateUtil2 {

    /** The date text re-written from one pattern to another; the text as it is when it doesn't parse. */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // A fixed locale makes named months and days parse the same on every device. A null
            // date or pattern throws NullPointerException, which is caught below.
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static boolean isLeapYear(int year) {
        // 2024 and 2000 are leap years; 1900 is not, being divisible by 100 but not by 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The first day of the month of a yyyy-M-d date, as yyyy-MM-dd. */
    public static String getStartDate(String date) {
        return monthDay(date, false);
    }

    /** The last day of the month of a yyyy-M-d date, as yyyy-MM-dd. */
    public static String getEndDate(String date) {
        return monthDay(date, true);
    }

    private static String monthDay(String date, boolean last) {
        Calendar calendar = Calendar.getInstance();
        try {
            // M and d also read two digits, so both 2020-3-5 and 2020-03-05 parse.
            calendar.setTime(new SimpleDateFormat("yyyy-M-d").parse(date));
        } catch (ParseException e) {
            // Text that does not parse is an unchecked error here, unlike convertDateFormat, which
            // returns the text unchanged.
            throw new IllegalArgumentException(date, e);
        }
        // getActualMaximum follows the year: February 2024 ends on the 29th, February 2023 on the
        // 28th.
        calendar.set(Calendar.DAY_OF_MONTH, last ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** A picked day (month and day with or without a leading zero) in the given style (1: the day, "yyyy-MM-dd"). */
    public static String parseDate(String date, int style) {
        // 2020-3-5 gives 2020-03-05. Text that does not parse comes back unchanged.
        return convertDateFormat(date, "yyyy-M-d", "yyyy-MM-dd");
    }

    /** A day of the given style (1: "yyyy-MM-dd") in the date pickers' "yyyy-MM-dd" form. */
    public static String formatDate(String date, int style) {
        return parseDate(date, style);
    }

    /** The date as year-month-day text, month and day with two digits: 2020, 3, 5 give "2020-03-05". */
    public static String formatDate(int year, int month, int day) {
        // The month is written as passed. A Calendar month, which counts from 0, needs 1 added
        // first.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
    }
}
