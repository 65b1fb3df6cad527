/*
 * A ViewPager whose swiping is off while locked is true. locked starts true and no method here
 * sets it, so both touch hooks report no handling and pages change only through code.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockViewPager extends ViewPager {
	private boolean locked = true;
	public LockViewPager(Context context) {
		super(context);
	}

	public LockViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    if (!this.locked) {
	        // An IllegalArgumentException from the base intercept logic is printed and treated as
	        // not intercepting.
	        try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
	    }

	    return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    if (!this.locked) {
	        return super.onTouchEvent(event);
	    }

	    return false;
	}
}
