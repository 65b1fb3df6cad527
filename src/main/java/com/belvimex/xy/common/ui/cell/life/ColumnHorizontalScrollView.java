/*
 * Horizontal scroll view that shows or hides a left and a right arrow image as the user scrolls,
 * so the arrows hint at which side has more content. On each scroll it first sets the arrows from
 * its own measured width and position. When the content, both arrows and both side views are all
 * set, a second pass then overwrites that result using the scroll offset l and the content view's
 * width. Arrow updates are skipped while the hosting activity is finishing.
 */
package com.belvimex.xy.common.ui.cell.life;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView{
	private ImageView rightArrow;
	private ImageView leftArrow;
	private View contentView;
	private int contentWidth = 0;
	private View leftView;

	private View rightView;

	/**
	 * Null when the view was inflated with a non-Activity context; isHostFinishing then reports
	 * false, so arrow updates still run.
	 */
	private Activity hostActivity;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
		hostActivity = context instanceof Activity ? (Activity) context : null;
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle){
		super(context, attrs, defStyle);
		hostActivity = context instanceof Activity ? (Activity) context : null;
	}

	private boolean isHostFinishing() {
		return hostActivity != null && hostActivity.isFinishing();
	}

	// Shows or hides the left and right arrows depending on the scroll position
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(!isHostFinishing()&&contentView!=null){
			// Re-measures with unspecified specs (0 is MeasureSpec.UNSPECIFIED), so
			// getMeasuredWidth gives the desired width before it is compared with contentWidth.
			measure(0, 0);
			if (contentWidth >= getMeasuredWidth()) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			}
			if (ColumnHorizontalScrollView.this.getLeft()==0){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			}else if(ColumnHorizontalScrollView.this.getRight()== getMeasuredWidth() -contentWidth){
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			}else{
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
		
		// This pass runs after the block above and replaces its arrow states whenever all five
		// views are set.
		if (!isHostFinishing() && contentView != null && leftArrow != null && rightArrow != null 	&& leftView != null && rightView != null) {
				// Example: with contentView 800 wide and contentWidth 400, l = 0 shows only the
				// right arrow; at l = 400 with a zero-width leftView and rightView.getLeft() of 0,
				// 800 - 400 + 0 + 0 = 400, so only the left arrow shows.
				if (contentView.getWidth() <= contentWidth) {
			leftArrow.setVisibility(GONE);
			rightArrow.setVisibility(GONE);
		} else if (l == 0) {
			leftArrow.setVisibility(GONE);
			rightArrow.setVisibility(VISIBLE);
		} else if (contentView.getWidth() - l + leftView.getWidth() + rightView.getLeft() == contentWidth) {
			leftArrow.setVisibility(VISIBLE);
			rightArrow.setVisibility(GONE);
		} else {
			leftArrow.setVisibility(VISIBLE);
			rightArrow.setVisibility(VISIBLE);
		}
		}
	}
}
