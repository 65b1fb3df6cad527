/*
 * Gives no-op scroll callbacks, so subclasses need only implement onPageSelected, which stays
 * abstract here.
 */
package talteza.android.library.base.callback;

import android.support.v4.view.ViewPager;

/**
 * 对OnPageChangeListener的简化实现，子类只需实现onPageSelected
 */
public abstract class OnPageChangeSimpleListener implements
		ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}
}
