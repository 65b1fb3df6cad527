/*
 * Sets the pull-to-refresh labels on a PullToRefreshBase, using one set of strings for the header
 * that pulls from the start and another for the footer that pulls from the end.
 */
package com.belvimex.xy.common.ui;

import android.content.Context;

import com.belvimex.xy.common.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新控件辅助类
 */
public final class PullToRefreshHelper {

    /**
     * 设置下拉刷新的相关标签
     */
    public static void setupLabels(Context context, PullToRefreshBase lv) {
        // The (true, false) proxy covers only the start (top) loading layout, so these labels
        // apply to pull-down refresh.
        ILoadingLayout startLabels = lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(context.getResources().getString(R.string.pull_toRefresh_start_pull_label));
        startLabels.setRefreshingLabel(context.getResources().getString(R.string.pull_toRefresh_freshing_lable));
        startLabels.setReleaseLabel(context.getResources().getString(R.string.pull_toRefresh_release_lable));

        // The (false, true) proxy covers only the end loading layout; only its pull label differs,
        // and the refreshing and release labels are the same strings as the header's.
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(context.getResources().getString(R.string.pull_toRefresh_end_pull_label));
        endLabels.setRefreshingLabel(context.getResources().getString(R.string.pull_toRefresh_freshing_lable));
        endLabels.setReleaseLabel(context.getResources().getString(R.string.pull_toRefresh_release_lable));
    }

}
