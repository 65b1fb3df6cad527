package com.belvimex.plugin.engine.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date text helpers.
 */
public final class DateUtil2 {

    /** The date text in another pattern; the text unchanged when it doesn't match the first one. */
    public static String reformat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
