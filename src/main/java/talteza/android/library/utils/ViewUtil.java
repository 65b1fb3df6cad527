/*
 * Sets a view's visibility by id in an Activity. If the id is not found, findViewById returns null
 * and the call throws.
 */
package talteza.android.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * View显示状态
 */
public class ViewUtil {

	public static void gone(Activity activity, int id) {
		activity.findViewById(id).setVisibility(View.GONE);
	}

	public static void visiable(Activity activity, int id) {
		activity.findViewById(id).setVisibility(View.VISIBLE);
	}
}
