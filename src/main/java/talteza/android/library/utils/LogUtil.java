/*
 * Thin wrappers over android.util.Log.
 */
package talteza.android.library.utils;

import android.util.Log;

/**
 * 日志工具：debug信息和错误信息，默认标签"talteza"
 */
public class LogUtil {

	private static final String TAG = "talteza";

	public static void d(String msg) {
		d(msg, TAG);
	}

	/**
	 * Takes the message first and the tag second, the reverse of Log.d.
	 */
	public static void d(String msg, String tag) {
		// String.valueOf turns a null message into the text null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg, Throwable tr) {
		Log.d(TAG, String.valueOf(msg), tr);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
