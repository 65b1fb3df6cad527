/*
 * Applies the outcome of a list request to a pull-to-refresh list screen. handleResult merges a
 * successful page into the shared list, then shows either the content view or the no-data view. It
 * uses NoDataViews and RefreshViews, scoped to an Activity or to a parent View. It sets which pull
 * directions stay enabled, toasts on failure, and always dismisses the dialog and ends the refresh
 * animation.
 */
package com.belvimex.xy.common.ui.helper;

import android.app.Activity;
import android.view.View;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.Dismissible;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 列表加载结果处理器
 */
public final class ListLoadHandler {

    /**
     * Any mode other than MODE_APPEND prepends, and both constants are mutable statics.
     */
    public static int MODE_PREPEND = 0;

    public static int MODE_APPEND = 1;


    /**
     * 列表回调
     */
    public static abstract class ListCallback {

        /**
         * Called both for a successful but empty page and for every failed request.
         */
        protected abstract void onEmpty();

        public abstract void onSuccess();

        /**
         * This method is package-private, so only callbacks in this package can override it to
         * force the no-data view on failure.
         */
        boolean shouldShowError() {
            return false;
        }
    }

    /**
     * 处理结果
     * @param host Activity或者View
     * @param result 结果内容
     * @param listData 列表数据
     * @param loading 列表内容视图
     * @param mListView 下拉刷新控件
     * @param mode 添加到数据的尾部还是头部
     * @param dialog 如果不为null，就关闭该弹窗
     * @param listener 额外的处理的操作（必须存在）
     */
    public static <T> void handleResult(Object host, RequestContentResult<List<T>> result, final List listData,
                                        final View loading, final PullToRefreshListView mListView, int mode, final Dismissible dialog,
                                        final ListCallback listener) {
        // host可以是Activity或者View
        Activity activity = null;
        // host must be an Activity or a View; otherwise both stay null, and the Activity-based
        // view calls receive null.
        if (host instanceof Activity) {
            activity = (Activity) host;
        }

        View parentView = null;
        if (host instanceof View) {
            parentView = (View) host;
        }

        if (result.getResultCode().isSuccess()) {
            List<T> resultList = result.getContent();
            // A null content list is treated like an empty one.
            if (resultList != null && resultList.size() != 0) {
                if (mode == MODE_APPEND) {
                    listData.addAll(resultList);
                } else {
                    // The whole batch goes to the front in its own order: [c, d] with prepended
                    // [a, b] becomes [a, b, c, d].
                    listData.addAll(0, resultList);
                }
            } else {
                listener.onEmpty();
            }

            // This checks the merged list, not the new page, so an empty page after earlier pages
            // still counts as having data.
            if (CheckUtil.isNotEmptyList(listData)) {
                if (parentView != null) {
                    NoDataViews.gone(parentView);
                    RefreshViews.gone(parentView);
                } else {
                    NoDataViews.hideNoData(activity);
                    RefreshViews.hideRefresh(activity);
                }

                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
                // A DISABLED list stays disabled; otherwise both directions are enabled so the
                // user can refresh and load more.
                if (mListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                listener.onSuccess();
            } else {
                if (mListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                    // With no data at all, only pull-to-refresh from the start stays enabled,
                    // because there is nothing to load after.
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (parentView != null) {
                    NoDataViews.visible(parentView);
                    RefreshViews.gone(parentView);
                } else {
                    NoDataViews.showNoData(activity);
                    RefreshViews.hideRefresh(activity);
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        } else {
            // onEmpty runs before any view is changed, so the callback can adjust state that the
            // checks below read.
            listener.onEmpty();

            // Failure display, by priority: a forced error shows no-data, existing rows stay
            // visible, and otherwise the refresh view is shown as a retry prompt.
            if (listener.shouldShowError()) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (parentView != null) {
                    NoDataViews.visible(parentView);
                    RefreshViews.gone(parentView);
                } else {
                    NoDataViews.showNoData(activity);
                    RefreshViews.hideRefresh(activity);
                }
            } else if (CheckUtil.isNotEmptyList(listData)) {
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }

                if (parentView != null) {
                    NoDataViews.gone(parentView);
                    RefreshViews.gone(parentView);
                } else {
                    NoDataViews.hideNoData(activity);
                    RefreshViews.hideRefresh(activity);
                }
            } else {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (parentView != null) {
                    NoDataViews.gone(parentView);
                    RefreshViews.visible(parentView);
                } else {
                    NoDataViews.hideNoData(activity);
                    RefreshViews.showRefresh(activity);
                }
            }
            // Every failure also toasts the message derived from the result, whichever view was
            // chosen above.
            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
        }

        // The dialog and the refresh indicator are closed on every path, success or failure.
        if (dialog != null) {
            dialog.dismiss();
        }

        mListView.onRefreshComplete();
    }

    /**
     * 使用默认值添加的，就是添加在后面
     */
    public static <T> void handleResultDefault(Object host, RequestContentResult<List<T>> result, final List listData,
                                               View loading, PullToRefreshListView mListView, Dismissible dismissible, ListCallback callback) {
        // Always appends.
        handleResult(host, result, listData, loading, mListView, MODE_APPEND, dismissible, callback);
    }
}
