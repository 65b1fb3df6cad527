/*
 * Builds a GMT offset label from the default time zone's raw offset in minutes.
 */
package talteza.android.library.utils;

import java.util.TimeZone;

/**
 * 日期时间
 */
public class DateUtil {

	/** 当前时区，如"GMT+08:00" */
	public static String getTimeZoneWithGMT() {
		int minutes = TimeZone.getDefault().getRawOffset() / 60000;
		// For -330 minutes: the sign is -, 330 / 60 = 5 and 330 % 60 = 30, so the result is
		// GMT-05:30.
		return String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
	}
}
