/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (not on Maven Central): a vertical
 * layout of a header label, the refreshable view and a footer label. Pulling the view down from
 * its top (or up from its bottom) past a threshold and letting go, or setRefreshing(), shows the
 * refreshing label and calls the listener; onRefreshComplete() hides the label again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Unlike the library's Mode, there is no MANUAL_REFRESH_ONLY value.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permits(boolean fromStart) {
            return this == BOTH || this == (fromStart ? PULL_FROM_START : PULL_FROM_END);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int LAST_UPDATED = 0, PULL = 1, REFRESHING = 2, RELEASE = 3;

    private final T refreshableView;
    private final Labels header;
    private final Labels footer;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private Labels pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library lets a release refresh once the header has been pulled past its own height,
        // with the drag slowed by a friction factor; here it is a fixed 60 dp of raw finger
        // travel.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new Labels(context);
        footer = new Labels(context);
        refreshableView = createRefreshableView(context, attrs);
        // the view shares the layout's attributes (divider, scroll bars ...) but not its id or visibility
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(VISIBLE);
        addViewInLayout(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addViewInLayout(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInLayout(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The library clears the other kind of listener when one is set; here both are kept and
     * refresh() prefers this one.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setLastUpdatedLabel(CharSequence label) {
                set(LAST_UPDATED, label);
            }

            public void setPullLabel(CharSequence pullLabel) {
                set(PULL, pullLabel);
            }

            public void setRefreshingLabel(CharSequence refreshingLabel) {
                set(REFRESHING, refreshingLabel);
            }

            public void setReleaseLabel(CharSequence releaseLabel) {
                set(RELEASE, releaseLabel);
            }

            private void set(int kind, CharSequence text) {
                if (includeStart) {
                    header.texts[kind] = text;
                }
                if (includeEnd) {
                    footer.texts[kind] = text;
                }
            }
        };
    }

    /** Refreshes from the start (from the end when only that is allowed), as a pull would. */
    public final void setRefreshing() {
        refresh(mode != Mode.PULL_FROM_END);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // Hidden at once, where the library scrolls the header back out of view.
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).show(REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && fromStart) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a pull that starts where the view can scroll no further; true while one is going on. */
    private boolean track(MotionEvent event) {
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = null;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean fromStart = distance > 0;
                if (pulled == null && !refreshing && mode.permits(fromStart)
                        && Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && !refreshableView.canScrollVertically(fromStart ? -1 : 1)) {
                    pulled = fromStart ? header : footer;
                }
                if (pulled != null) {
                    // The library scrolls the whole layout to drag the header into view with the
                    // finger; here the content stays put and only the label's text and visibility
                    // change.
                    pulled.show(Math.abs(distance) >= threshold ? RELEASE : PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled != null && event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) >= threshold) {
                    refresh(pulled == header);
                } else if (pulled != null) {
                    pulled.setVisibility(GONE);
                }
                pulled = null;
                break;
            default:
                break;
        }
        return pulled != null;
    }

    /** The header or footer: one line for the state, one for the last update when it is set. */
    private static final class Labels extends TextView {
        final CharSequence[] texts = {null, "Pull to refresh", "Refreshing...", "Release to refresh"};

        Labels(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setVisibility(GONE);
        }

        void show(int kind) {
            setText(texts[LAST_UPDATED] == null ? texts[kind] : texts[kind] + "\n" + texts[LAST_UPDATED]);
            setVisibility(VISIBLE);
        }
    }
}
