/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (not on Maven Central): the texts that a
 * pull-to-refresh view's header or footer shows while it is pulled, released and refreshing.
 */
package com.handmark.pulltorefresh.library;

/**
 * The library's setLoadingDrawable and setTextTypeface are missing here.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
