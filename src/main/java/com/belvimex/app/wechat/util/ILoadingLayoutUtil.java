/*
 * Sets the text labels on both ends of a PullToRefreshListView from string resources. The header
 * (pull-down at the top) and the footer (pull-up at the bottom) share the refreshing and release
 * labels. Only their pull labels differ.
 */
package com.belvimex.app.wechat.util;

import android.content.Context;

import com.belvimex.app.wechat.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ILoadingLayoutUtil {
    public static void setLoadingLayout(Context context, PullToRefreshListView listView) {

        // getLoadingLayoutProxy(true, false) targets only the start (header) layout, so these
        // labels show when pulling down from the top.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(context.getResources().getString(R.string.pull_toRefresh_start_pull_label));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(context.getResources().getString(R.string.pull_toRefresh_freshing_lable));// 刷新时
        startLabels.setReleaseLabel(context.getResources().getString(R.string.pull_toRefresh_release_lable));// 下来达到一定距离时，显示的提示

        // getLoadingLayoutProxy(false, true) targets only the end (footer) layout, used when
        // pulling up from the bottom of the list.
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(context.getResources().getString(R.string.pull_toRefresh_end_pull_label));
        endLabels.setRefreshingLabel(context.getResources().getString(R.string.pull_toRefresh_freshing_lable));// 刷新时
        endLabels.setReleaseLabel(context.getResources().getString(R.string.pull_toRefresh_release_lable));// 下来达到一定距离时，显示的提示

    }
}
