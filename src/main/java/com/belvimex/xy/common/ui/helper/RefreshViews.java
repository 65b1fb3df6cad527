/*
 * Toggles the R.id.refresh retry container and sets its click listener, in versions that find it
 * in an Activity or in a parent View. ListLoadHandler shows it when a request fails and there is
 * no data to keep on screen.
 */
package com.belvimex.xy.common.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.xy.common.R;

/**
 * 刷新视图
 */
public final class RefreshViews {

	public static void showRefresh(Activity host) {
		LinearLayout layoutRefresh = (LinearLayout) host.findViewById(R.id.refresh);
		layoutRefresh.setVisibility(View.VISIBLE);
	}

	/**
	 * Setting the listener does not change visibility; showRefresh or visible must still be
	 * called.
	 */
	public static void setRefreshClickListener(Activity host, View.OnClickListener listener) {
		LinearLayout layoutRefresh = (LinearLayout) host.findViewById(R.id.refresh);
		layoutRefresh.setOnClickListener(listener);
	}
	public static void setRefreshClickListener(View parent, View.OnClickListener listener) {
		LinearLayout layoutRefresh = (LinearLayout) parent.findViewById(R.id.refresh);
		layoutRefresh.setOnClickListener(listener);
	}

	public static void hideRefresh(Activity host) {
		LinearLayout layoutRefresh = (LinearLayout) host.findViewById(R.id.refresh);
		layoutRefresh.setVisibility(View.GONE);
	}

	/**
	 * 在另一个视图里面使用刷新视图
	 */
	public static void gone(View parent) {
		LinearLayout view = (LinearLayout) parent.findViewById(R.id.refresh);
		view.setVisibility(View.GONE);
	}

	/**
	 * 在另一个视图里面使用刷新视图
	 */
	public static void visible(View parent) {
		LinearLayout view = (LinearLayout) parent.findViewById(R.id.refresh);
		view.setVisibility(View.VISIBLE);
	}

}
