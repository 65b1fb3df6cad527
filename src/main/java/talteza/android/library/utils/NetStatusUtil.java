/*
 * Both public checks go through activeNetwork, so they agree. No connectivity service, no active
 * network, or a network that is not connected all count as offline.
 */
package talteza.android.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStatusUtil {

	/** 当前是否有可用的网络连接 */
	public static boolean NetState(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前网络类型（WIFI、MOBILE等），无网络时为"NONE" */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// getTypeName gives names such as WIFI or MOBILE.
		return info != null && info.isConnected() ? info.getTypeName() : "NONE";
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated the same as having no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
