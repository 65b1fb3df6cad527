/*
 * A ListView that consumes drag moves and, on setAdapter, sets its own height to the sum of all
 * item heights plus the dividers. All rows are therefore laid out at once instead of scrolling
 * inside the list.
 */
package com.belvimex.xy.common.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TimeLineListView extends ListView {
    public TimeLineListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow move events so the list itself never scrolls
        if (ev.getAction() == 2) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null && listAdapter.getCount() > 0) {
            int totalHeight = 0;
            // Every item is created and measured with UNSPECIFIED sizes to get its natural height.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, this);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            // n items have n - 1 dividers, so 4 items of 50px with 2px dividers give 206. An empty
            // or null adapter leaves the height unchanged.
            params.height = totalHeight + (getDividerHeight() * (listAdapter.getCount() - 1));
            setLayoutParams(params);
        }
    }
}
