/*
 * Points-record screen with three swipeable pages (all, earned, spent), each a
 * LayTreasureDetailScore built with its page index. A start and end date are derived from today
 * and pushed into every page. The title shows the start month, and its right button opens a date
 * picker that sets a new range, reloads all pages and starts loading the visible one. Tab-row
 * clicks move the ViewPager, and each page change restyles the tabs and starts loading the
 * selected page.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.view.LayTreasureDetailScore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_treasure_detail_score)
public class CellTreasureDetailScore extends CellXiaojingBase {
	@ViewInject(R.id.view_pager)
	private ViewPager pager;
	@ViewInject(R.id.tv_all)
	TextView allTab;
	@ViewInject(R.id.tv_get)
	TextView getTab;
	@ViewInject(R.id.tv_cost)
	TextView costTab;
	@ViewInject(R.id.iv_all)
	ImageView allIcon;
	@ViewInject(R.id.iv_get)
	ImageView getIcon;
	@ViewInject(R.id.iv_cost)
	ImageView costIcon;
	/**
	 * Index of the selected page. It picks the page to load after a date change and lets
	 * onPageSelected skip the page that is already current.
	 */
	int currentPage;
	String startDate;
	String endDate;
	private BirthdayPickerDialog dateDialog;
	private final int TAB_ALL = 0;
	private final int TAB_GET = 1;
	private final int TAB_COST = 2;

	final void initTitleBar() {
		// Shows the first 7 characters of startDate, so startDate must be set and at least that
		// long before this is called; onCreate sets it first.
		TitleBarHelper.setupTitleWithRightText(this, "积分记录", startDate.substring(0, 7),
				new TitleBarCallback() {
					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}

					@Override
					protected void onRightClick() {
						dateDialog.show();
						dateDialog.resetDay();
					}
				});
	}

	/**
	 * Each tab row only moves the pager, and the resulting onPageSelected does the restyling and
	 * loading.
	 */
	@Event({ R.id.rl_all, R.id.rl_get, R.id.rl_cost })
	private void submit(View view) {
		switch (view.getId()) {
		case R.id.rl_all:
			pager.setCurrentItem(0);
			break;
		case R.id.rl_get:
			pager.setCurrentItem(1);
			break;
		case R.id.rl_cost:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	List<LayTreasureDetailScore> pageViews = new ArrayList<LayTreasureDetailScore>();

	/**
	 * Serves the three prebuilt views from pageViews: instantiateItem adds the stored view and
	 * returns it as the key, so isViewFromObject compares identity, and destroyItem only detaches
	 * it for later reuse.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View view, int position, Object obj) {
			((ViewPager) view).removeView(pageViews.get(position));

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		currentPage = 0;
		// Both bounds are derived from today's date through the same DateUtil2 helpers later used
		// for the picked date.
		startDate = DateUtil2.getStartDate(DateUtil2.getCurrentDate());
		endDate = DateUtil2.getEndDate(DateUtil2.getCurrentDate());
		initTitleBar();
		allTab.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
		allIcon.setBackgroundResource(ThemeConfig.getInstance().themeColor);
		getIcon.setBackgroundResource(ThemeConfig.getInstance().themeColor);
		costIcon.setBackgroundResource(ThemeConfig.getInstance().themeColor);
		// 日期选择控件初始化
		dateDialog = new BirthdayPickerDialog(CellTreasureDetailScore.this, R.style.ActionSheetDialogStyle,
				new BirthdayPickerDialog.OnBirthdaySetListener() {

					@Override
					public void onBirthdaySet(String temp) {
						// The picked string goes through the same conversion as today's date in
						// onCreate, so the title and pages get a range of the same form.
						startDate = DateUtil2.getStartDate(temp);
						endDate = DateUtil2.getEndDate(temp);
						initTitleBar();
						// Every page gets the new range and a reload, not only the visible one, so
						// pages selected later also show the new range.
						for (LayTreasureDetailScore laypage : pageViews) {
							laypage.setCategoryCode(startDate);
							laypage.setSubCategoryCode(endDate);
							laypage.reload();
						}
						pageViews.get(currentPage).startLoading();

					}
				}, startDate);
		// Dismissed right after creation so it stays hidden until the title's right button calls
		// show.
		dateDialog.dismiss();
		for (int i = 0; i < 3; i++) {
			// The loop index is passed as the page's kind and matches TAB_ALL, TAB_GET and
			// TAB_COST.
			pageViews.add(new LayTreasureDetailScore(CellTreasureDetailScore.this, i));
			pageViews.get(i).setCategoryCode(startDate);
			pageViews.get(i).setSubCategoryCode(endDate);
		}
		// Only the first page loads here; the other pages load when they are first selected.
		pageViews.get(currentPage).startLoading();
		pager.setCurrentItem(currentPage);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reselecting the current page changes nothing and starts no load.
				if (currentPage != position) {
					currentPage = position;
					// All three tabs are reset to black with hidden indicators, then only the
					// selected tab gets the theme color and a visible indicator.
					allIcon.setVisibility(View.GONE);
					allTab.setTextColor( getResources().getColor(R.color.black_text_color));
					getIcon.setVisibility(View.GONE);
					getTab.setTextColor(getResources().getColor(R.color.black_text_color));
					costIcon.setVisibility(View.GONE);
					costTab.setTextColor(getResources().getColor(R.color.black_text_color));
					
					if (position == TAB_ALL) {
						allIcon.setVisibility(View.VISIBLE);
						allTab.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
					} else if (position == TAB_GET) {
						getIcon.setVisibility(View.VISIBLE);
						getTab.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
					} else if (position == TAB_COST) {
						costIcon.setVisibility(View.VISIBLE);
						costTab.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
					}

					pageViews.get(position).startLoading();
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

}
