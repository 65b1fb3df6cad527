/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not on Maven Central:
 * only the members the chat view calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view under a header that shows the loading labels; a refresh from the start or
 * the end shows the refreshing label and calls the listener, onRefreshComplete goes back to the
 * pull label.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels of one end of the view. */
    final class Labels implements ILoadingLayout {
        CharSequence pull = "", refreshing = "", release = "", updated = "";

        public void setLastUpdatedLabel(CharSequence label) {
            updated = label;
        }

        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
            show(false);
        }

        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }
    }

    private final T refreshableView;
    private final TextView header;
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setVisibility(GONE);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return startLabels;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? startLabels : endLabels;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** A pull from the start (fromStart) or the end, released past its distance. */
    public final void setRefreshing(boolean fromStart) {
        refreshing = true;
        show(true);
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void show(boolean asRefreshing) {
        header.setText(asRefreshing ? startLabels.refreshing : startLabels.pull);
        header.setVisibility(asRefreshing ? VISIBLE : GONE);
    }
}
