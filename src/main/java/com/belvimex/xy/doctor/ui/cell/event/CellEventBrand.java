/*
 * Layout that is its own click listener: a click on the rl_new view moves the inner pager to page
 * 0 and a click on rl_my moves it to page 1, while any other id is ignored.
 */
package com.belvimex.xy.doctor.ui.cell.event;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.doctor.R;

/**
 * 品牌用户活动
 * 
 */

public class CellEventBrand extends LinearLayout implements View.OnClickListener {
	/** 翻页控件 **/
	private InnerViewPager viewPager;

	protected CellEventBrand(Context context) {
		super(context);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_new:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_my:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}
}
