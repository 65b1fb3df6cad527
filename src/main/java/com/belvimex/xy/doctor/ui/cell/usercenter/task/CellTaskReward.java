/*
 * Two-page screen that switches between a rank page and a badge page. The constructor creates the
 * page list and a PagerAdapter that adds and removes those page views by position. onCreate fills
 * the list with LayTaskRewardRank and LayTaskRewardBadge, loads ranks right away and attaches the
 * adapter. Tapping a tab header or swiping moves the pager, and its page-change listener restyles
 * the headers and asks the chosen page to load.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.view.LayTaskRewardBadge;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.view.LayTaskRewardRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 说明：任务奖励.
 */
@ContentView(R.layout.cell_task_reward)
public class CellTaskReward extends CellXiaojingBase {

	@ViewInject(R.id.tv_rank)
	TextView rankText;

	@ViewInject(R.id.tv_achieve)
	TextView achieveText;

	/** 成功排行榜 */
	@ViewInject(R.id.iv_rank)
	ImageView rankIcon;

	/** 我的成就 */
	@ViewInject(R.id.iv_achieve)
	ImageView achieveIcon;

	/**
	 * Index of the page now shown; onPageSelected uses it to ignore selecting the same page again.
	 */
	int currentPage;

	/**
	 * Positions in pages; they match the order in which onCreate adds the two views.
	 */
	private final int rankPageIndex = 0;
	private final int achievePageIndex = 1;

	private PagerAdapter pagerAdapter;
	List<View> pages;
	@ViewInject(R.id.view_pager)
	private ViewPager pager;

	/**
	 * 初始化ViewPager.
	 */
	public CellTaskReward() {
		pages = new ArrayList<View>();
		// The adapter reads pages only when the pager asks it to, so it can be built here before
		// onCreate fills the list.
		pagerAdapter = new PagerAdapter() {
			@Override
			public void destroyItem(View paramView, int position, Object paramObject) {
				((ViewPager) paramView).removeView(pages.get(position));
			}

			@Override
			public int getCount() {
				return pages.size();
			}

			// Returns the page view itself as the key, which is why isViewFromObject compares by
			// identity.
			@Override
			public Object instantiateItem(View paramView, int position) {
				((ViewPager) paramView).addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public boolean isViewFromObject(View paramView, Object paramObject) {
				return paramView == paramObject;
			}
		};
	}

	/**
	 * Header taps only move the pager; restyling and loading happen in onPageSelected.
	 */
	@Event(value = { R.id.rl_rank, R.id.rl_achieve })
	private void submit(View v) {
		switch (v.getId()) {
		case R.id.rl_rank:
			pager.setCurrentItem(rankPageIndex);
			break;

		case R.id.rl_achieve:
			pager.setCurrentItem(achievePageIndex);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		currentPage = rankPageIndex;
		TitleBarHelper.setupTitleWithRightText(this, "任务奖励", "", new TitleBarCallback() {

			@Override
			protected void onBackClick(Activity cell) {
				cell.finish();
			}

			@Override
			protected void onRightClick() {

			}
		});

		rankText.setTextColor(getResources().getColor(ThemeConfig.getInstance().highlightColor));
		// Both icons take the highlight colour as their background; onPageSelected then shows one
		// and hides the other on each change.
		rankIcon.setBackgroundResource(ThemeConfig.getInstance().highlightColor);
		achieveIcon.setBackgroundResource(ThemeConfig.getInstance().highlightColor);

		// Added in index order, rank at 0 and badge at 1, matching rankPageIndex and
		// achievePageIndex.
		pages.add(new LayTaskRewardRank(this));

		pages.add(new LayTaskRewardBadge(this));

		((LayTaskRewardRank) pages.get(rankPageIndex)).loadRanks();

		pager.setCurrentItem(currentPage);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int paramInt) {
			}

			@Override
			public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Returns early when the same page is selected again, so its load is not repeated.
				if (currentPage != position) {
					currentPage = position;
				} else {
					return;
				}
				// Both headers are reset first, then only the selected one is highlighted.
				rankIcon.setVisibility(View.GONE);
				rankText.setTextColor(getResources().getColor(R.color.black_text_color));
				achieveIcon.setVisibility(View.GONE);
				achieveText.setTextColor(getResources().getColor(R.color.black_text_color));
				// The rank page reloads on every visit, while the badge page loads only if it has
				// not loaded yet.
				if (position == rankPageIndex) {
					// 加载排行榜
					rankIcon.setVisibility(View.VISIBLE);
					rankText.setTextColor(getResources().getColor(ThemeConfig.getInstance().highlightColor));
					((LayTaskRewardRank) pages.get(rankPageIndex)).loadRanks();
				} else if (position == achievePageIndex) {
					achieveIcon.setVisibility(View.VISIBLE);
					achieveText.setTextColor(getResources().getColor(ThemeConfig.getInstance().highlightColor));
					((LayTaskRewardBadge) pages.get(achievePageIndex)).loadBadgesIfNotLoaded();
				}
			}
		});
	}

}
