/*
 * Static helpers that query the PackageManager for activities and installed packages, and that
 * append header and footer divider entries to a ViewItem list. The divider methods always add
 * exactly one item per call, with its visibility chosen by the row's position.
 */
package com.belvimex.xy.common.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.xy.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用查询辅助类
 * <p/>
 */
public final class AppQueryHelper {

	/**
	 * 查找应用信息
	 */
	public static ResolveInfo findResolveInfo(Context context, Intent intent, List<String> packageList) {
		ResolveInfo result = null;
		// A null package list gives null at once, without querying the package manager.
		if (packageList == null)
			return result;

		try {
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> resolveInfo = new ArrayList<ResolveInfo>();
			resolveInfo = packageManager.queryIntentActivities(intent, 0);
			// The outer loop runs over the caller's packages, so list order sets priority: for
			// packages [A, B] and resolved activities [B's, A's], A's activity is returned.
			for (int i = 0; i < packageList.size(); i++) {
				for (int j = 0; j < resolveInfo.size(); j++) {
					result = resolveInfo.get(j);
					if ((result != null) && (result.activityInfo != null)
							&& result.activityInfo.packageName.equals(packageList.get(i))) {
						return result;
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed and the method falls through to return null.
			e.printStackTrace();
		}
		// Reaching here means no resolved activity belongs to any listed package; null is
		// returned, not the last entry examined.
		return null;
	}

	/**
	 * 添加头部的分隔线
	 */
	public static void addHeaderDivider(List<ViewItem> itemList, int position) {
		// Only the first row (position 0) shows the header divider; every other row gets a GONE
		// entry, so a recycled row doesn't keep a stale divider.
		if (position == 0) {
			ViewItem item = new ViewItem();
			item.setViewId(R.id.viewHeaderDivider);
			item.setVisibility(View.VISIBLE);
			itemList.add(item);
		} else {
			ViewItem item = new ViewItem();
			item.setViewId(R.id.viewHeaderDivider);
			item.setVisibility(View.GONE);
			itemList.add(item);
		}
	}

	/**
	 * 添加底部的分割线
	 */
	public static void addFooterDivider(List<ViewItem> itemList, int size, int position) {
		// Only the last row shows the footer divider: with size 3, position 2 gets VISIBLE and
		// positions 0 and 1 get GONE.
		if (size - 1 == position) {
			ViewItem item = new ViewItem();
			item.setViewId(R.id.viewFooterDivider);
			item.setVisibility(View.VISIBLE);
			itemList.add(item);
		} else {
			ViewItem item = new ViewItem();
			item.setViewId(R.id.viewFooterDivider);
			item.setVisibility(View.GONE);
			itemList.add(item);
		}
	}

	/**
	 * 判断应用是否安装
	 */
	public static boolean isAppInstalled(String uri, Context context) {
		boolean installed = false;
		PackageInfo packageInfo = null;
		try {
			// The uri argument is used as a package name; getPackageInfo throws when that package
			// isn't installed, and the catch turns this into false.
			packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
		} catch (Exception ignored) {
		}
		if (packageInfo != null) {
			installed = true;
		} else {
			installed = false;
		}
		return installed;
	}
}
