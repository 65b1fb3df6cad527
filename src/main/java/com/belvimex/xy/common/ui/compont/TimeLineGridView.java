/*
 * A GridView that, each time an adapter is set, sets its own layout height to fit every row, so
 * all items show without internal scrolling. The column count and vertical spacing are read by
 * reflection from GridView's private fields. If the column count cannot be read, the height is
 * left untouched.
 */
package com.belvimex.xy.common.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class TimeLineGridView extends GridView {
    public TimeLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineGridView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        ListAdapter listAdapter = getAdapter();
        // -1 marks the column count as unknown and skips the resize. An AUTO_FIT grid, whose
        // requested count is GridView.AUTO_FIT (-1), matches this value and is never resized.
        int numColums = -1;
        int verticalSpacing = 0;
        Field field;
        if (listAdapter != null && listAdapter.getCount() > 0) {
            // Column count and spacing are read from GridView's private fields
            try {
                field = GridView.class.getDeclaredField("mRequestedNumColumns");
                field.setAccessible(true);
                numColums = Integer.valueOf(field.get(this).toString()).intValue();
                field = GridView.class.getDeclaredField("mVerticalSpacing");
                field.setAccessible(true);
                verticalSpacing = Integer.valueOf(field.get(this).toString()).intValue();
            } catch (Exception e) {
                verticalSpacing = 0;
            }
            if (numColums != -1) {
                // Sum the height of the first item of each row, then add the row spacing
                int totalHeight = 0;
                int count = listAdapter.getCount();
                int i = 0;
                // Steps by the column count, measuring only the first item of each row as that
                // row's height. For example, 7 items in 3 columns measure items 0, 3 and 6.
                while (i < count) {
                    View listItem = listAdapter.getView(i, null, this);
                    // measure(0, 0) passes UNSPECIFIED in both dimensions, so each item reports
                    // its natural height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                    i += numColums;
                }
                // Requires existing layout params, meaning the view must already have been laid
                // out in a parent.
                ViewGroup.LayoutParams params = getLayoutParams();
                // The row count is rounded up, so 7 items in 3 columns give 2 + 1 = 3 rows, and
                // one spacing is added per row.
                params.height = totalHeight + ((listAdapter.getCount() / numColums + (listAdapter.getCount() % numColums != 0 ? 1 : 0)) * verticalSpacing);
                setLayoutParams(params);
            }
        }
    }
}
