/*
 * Reads one string value from the app's manifest meta-data through PackageManager. If the lookup
 * throws, such as when no meta-data bundle exists, the result is an empty string. A key missing
 * from an existing bundle gives getString's null.
 */
package com.belvimex.plugin.engine.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

	public final static String APP_KEY = "APP_KEY";
	public final static String UMENG_CHANNEL = "UMENG_CHANNEL";

	public static String getMetaData(String key,Context context) {
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
