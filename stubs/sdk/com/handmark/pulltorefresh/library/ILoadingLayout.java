/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not on Maven Central:
 * only the members the chat view calls.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
