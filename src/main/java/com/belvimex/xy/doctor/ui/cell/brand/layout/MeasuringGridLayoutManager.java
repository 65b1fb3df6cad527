/*
 * Measures a RecyclerView grid from the size of a child view so the list can be sized to its
 * content. onMeasure measures the view at adapter position 0 once per item and stores its size
 * plus margins in cellSize. It adds one cell width (horizontal) or height (vertical) for each new
 * span group and takes the other dimension from the first cell. An EXACTLY spec from the parent
 * then replaces the summed value, and the result becomes the measured size. The constructor always
 * sets up a single-span horizontal grid.
 */
package com.belvimex.xy.doctor.ui.cell.brand.layout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class MeasuringGridLayoutManager extends GridLayoutManager {
	/**
	 * Kept across measure passes: [0] is the cell width and [1] the height, both including
	 * margins. If a measurement fails, the previous values are reused.
	 */
	private int[] cellSize = new int[2];

    public MeasuringGridLayoutManager(Context context, int spanCount, 
    		int orientation, boolean reverseLayout) {
		super(context, 1, GridLayoutManager.HORIZONTAL, false);
    }
    
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = this.getItemCount();
        int spanCount = this.getSpanCount();

        // Example, vertical with spanCount 2 and three cells 50 high: items 0 and 2 each add 50,
        // so height is 100 and width is the first cell's width. Horizontal with spanCount 1 and
        // three cells 100 wide gives width 300.
        for (int i = 0; i < count; ++i){
        	// Size each cell from the measured first child
            widthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            heightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

            final int[] cellSize = this.cellSize;
        	if (i < this.getItemCount()) {
        		try {
                	View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        // getChildMeasureSpec combines the parent spec, the padding and the
                        // child's layout param; WRAP_CONTENT under an UNSPECIFIED parent stays
                        // unbounded.
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        cellSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        cellSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // The measured view goes back to the recycler so it can be reused in the
                        // real layout pass.
                        recycler.recycleView(view);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}

            // Only every spanCount-th item adds to the main axis, because the items in one span
            // group share a row or column.
            if (this.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += cellSize[0];
                }
                if (i == 0) {
                    height = cellSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += cellSize[1];
                }
                if (i == 0) {
                    width = cellSize[0];
                }
            }
        }
        // Only EXACTLY changes the result; AT_MOST and UNSPECIFIED keep the summed content size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // super.onMeasure is not called, so this value is the final measured size.
        this.setMeasuredDimension(width, height);
    }
}
