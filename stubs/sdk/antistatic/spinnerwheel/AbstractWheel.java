/*
 * Stand-in for android-spinnerwheel's wheel view (not on Maven Central), usable in layouts as it
 * is: a vertical column of the adapter's item views around the current item, which stands in the
 * middle at full strength. Dragging by one item's height moves the current item by one; every
 * change of the current item is told to the changing listeners.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wheel, an abstract View that draws and scrolls its items itself, this is a
 * concrete LinearLayout whose children are rebuilt from the adapter on each change, so a drag
 * jumps whole items with no scrolling, fling or cyclic wrap.
 */
public class AbstractWheel extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count && count > 0) {
                setCurrentItem(count - 1);
            } else {
                rebuild();
            }
        }
    };
    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private float lastY;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        dataObserver.onChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Items outside the adapter's range are not taken; there is no animation to run here. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Only changing listeners exist here; the library's scrolling and clicking listeners and
     * removeChangingListener have no counterpart.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View item;
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                item = viewAdapter.getItem(index, null, this);
                item.setAlpha(index == currentItem ? 1f : 0.4f);
            } else {
                item = viewAdapter.getEmptyItem(this);
            }
            addView(item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            int step = Math.max(1, getHeight() / getChildCount());
            int items = (int) ((lastY - event.getY()) / step);
            if (items != 0) {
                lastY -= items * step;
                int count = viewAdapter.getItemsCount();
                setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + items)));
            }
        }
        return isEnabled();
    }
}
