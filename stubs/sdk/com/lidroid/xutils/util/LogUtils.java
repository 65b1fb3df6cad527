/*
 * Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils (not on Maven Central): the error log
 * that ConnectionChangeReceiver calls, on android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        Log.e("xUtils", content);
    }
}
