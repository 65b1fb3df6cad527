package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that measures every row at full height, so it does not scroll itself inside a scrolling
 * parent (the list counterpart of MyGridView).
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits
		// carry the mode. AT_MOST with it lets the list take the height of every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
