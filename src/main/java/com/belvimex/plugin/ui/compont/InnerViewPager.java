/*
 * A ViewPager placed inside another ViewPager that keeps the outer pager from taking horizontal
 * swipes until the inner one is at an edge. On each touch-down it asks the parent set through
 * setParentPager not to intercept. During a move, a drag of more than 5 pixels to the right on the
 * first page, or to the left on the last page, hands interception back to the parent once per
 * gesture.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerViewPager extends ViewPager {

	public InnerViewPager(Context context) {
		super(context);
	}

	public InnerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ViewPager parentPager;// 父辈viewpager
	private float downX;
	/**
	 * Cleared after the first hand-back so later moves in the same gesture skip the edge test;
	 * each down sets it again.
	 */
	private boolean interceptAllowed = true;

	public final void setParentPager(ViewPager parentPager) {
		this.parentPager = parentPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no parent set, it behaves as a plain ViewPager.
		if (parentPager == null)
			return super.dispatchTouchEvent(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentPager.requestDisallowInterceptTouchEvent(true);// 拦截事件
			interceptAllowed = true;
			downX = x;
			break;
		case MotionEvent.ACTION_UP:
			parentPager.requestDisallowInterceptTouchEvent(false);// 接受事件
			break;
		case MotionEvent.ACTION_CANCEL:
			parentPager.requestDisallowInterceptTouchEvent(false);// 接受事件
			break;
		case MotionEvent.ACTION_MOVE:
			if (interceptAllowed) {
				// Example: down at x=100 and a move to x=107 on page 0 gives 7 > 5, so the outer
				// pager may take over; a drag of exactly 5 pixels does not.
				if (((x - downX) > 5 && getCurrentItem() == 0)
						|| ((x - downX) < -5 && getCurrentItem() == getAdapter()
								.getCount() - 1)) {
					interceptAllowed = false;
					parentPager.requestDisallowInterceptTouchEvent(false);// 接受事件
				}

			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
