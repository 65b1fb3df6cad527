/*
 * Reads this app's own package info from the PackageManager and gives back its version name.
 */
package talteza.android.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

	/** 当前版本名，取不到时为null */
	public static String getCurrentVersionName(Context context) {
		try {
			// Flags of 0 ask only for the basic package info, which already includes versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
