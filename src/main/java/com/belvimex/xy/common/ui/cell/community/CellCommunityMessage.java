/*
 * Hosts four swipeable community message pages in a ViewPager, each a LayCommunityMessage built
 * with its index 0 to 3, under a row of tabs. Tapping a tab moves the pager, and the pager's
 * selection callback highlights the matching tab and reloads that page, so clicks and swipes end
 * in the same code. A listener registered with DoctorTaskManager in onCreate and removed in
 * onDestroy records ids in an IdSelection. On resume, any recorded ids make every page finish
 * loading, the current page reload and the selection clear.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.view.LayCommunityMessage;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMessage extends CellXiaojingBase implements
		OnClickListener {
	// *
	// ************************************************************** About View
	// ************************************************************** *//
	private ViewPager viewPager;
	/**
	 * Tab containers in the order thread, post, fans, message, matching pager positions 0 to 3;
	 * the icons and texts below follow the same order.
	 */
	private RelativeLayout threadLayout;
	private RelativeLayout postLayout;
	private RelativeLayout fansLayout;
	private RelativeLayout messageLayout;
	ImageView threadIcon;
	ImageView postIcon;
	ImageView fansIcon;
	ImageView messageIcon;
	TextView threadText;
	TextView postText;
	TextView fansText;
	TextView messageText;
	// 对应视图的"页对象集合"
	List<LayCommunityMessage> pages = new ArrayList<LayCommunityMessage>();
	// 当前选定的视图的"页对象"的"主键"
	int currentPage;
	/**
	 * Only compared with the request code in onActivityResult; the loop in onCreate builds four
	 * pages without reading this value.
	 */
	public int pageCount = 3;
	// ////////////////////////////////////////////////////////////Override
	// methods///////////////////////////////////////////////////////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 is passed back to this activity's own caller. Only when the request
		// code equals pageCount, for example 3, is it also forwarded, to pages.get(2), the page
		// created with index 2 (the fans tab).
		if (resultCode == 1) {
			setResult(resultCode);
			if (requestCode == pageCount) {
				pages.get(requestCode - 1).onFollowResult(requestCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to a pager position; a change of item triggers onPageSelected, which
		// does the highlighting and reloading.
		if (v.getId() == R.id.rl_thread) {// 我的主题
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.rl_post) {// 我的回复
			viewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.rl_fans) {
			viewPager.setCurrentItem(2);
		} else if (v.getId() == R.id.rl_message) {
			viewPager.setCurrentItem(3);
		}
	}

	/**
	 * Collects ids reported through messageListener; onResume reads its pending and selected sets
	 * and clears it after refreshing the pages.
	 */
	IdSelection manager = new IdSelection();
	IdCallback messageListener = new IdCallback() {
		@Override
		public final void onResult(int id) {
			manager.toggleId(id);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_message);
		// 设置当前页面
		currentPage = 0;
		DoctorTaskManager.getInstance().addListener(messageListener);
		TitleBarHelper.setupTitleWithRightText(this, "社区消息", "", null);

		// 初始化视图
		// *
		// ************************************************************** init
		// View
		// ************************************************************** *//
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		threadIcon = (ImageView) findViewById(R.id.iv_thread);
		postIcon = (ImageView) findViewById(R.id.iv_post);
		fansIcon = (ImageView) findViewById(R.id.iv_fans);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		threadText = (TextView) findViewById(R.id.tv_thread);
		postText = (TextView) findViewById(R.id.tv_post);
		fansText = (TextView) findViewById(R.id.tv_fans);
		messageText = (TextView) findViewById(R.id.tv_message);
		// All four icons get the theme background, but at start only the thread text gets the
		// theme color, matching currentPage 0.
		threadIcon.setBackgroundResource(ThemeConfig.getInstance().themeColorRes);
		postIcon.setBackgroundResource(ThemeConfig.getInstance().themeColorRes);
		fansIcon.setBackgroundResource(ThemeConfig.getInstance().themeColorRes);
		messageIcon.setBackgroundResource(ThemeConfig.getInstance().themeColorRes);
		threadText.setTextColor(getResources().getColor(
				ThemeConfig.getInstance().themeColorRes));
		postText.setTextColor(getResources().getColor(
				R.color.black_text_color));
		fansText.setTextColor(getResources().getColor(
				R.color.black_text_color));
		messageText.setTextColor(getResources().getColor(
				R.color.black_text_color));
		threadLayout = (RelativeLayout) findViewById(R.id.rl_thread);
		postLayout = (RelativeLayout) findViewById(R.id.rl_post);
		fansLayout = (RelativeLayout) findViewById(R.id.rl_fans);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
		threadLayout.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		// init page
		for (int i = 0; i < 4; i++) {
			pages.add(new LayCommunityMessage(this, i));
		}
		// Only the first page loads now; the others load when first selected, because
		// onPageSelected reloads on every change of page.
		pages.get(currentPage).reload();
		// ViewPagerAdapter
		viewPager.setAdapter(pagerAdapter);
		// 设置ViewPage的监听器
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Reselecting the current page does nothing; otherwise every tab is first reset to
				// plain, so exactly one tab ends up highlighted.
				if (currentPage != arg0) {
					currentPage = arg0;
					postIcon.setVisibility(View.GONE);
					postText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					threadIcon.setVisibility(View.GONE);
					threadText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					fansIcon.setVisibility(View.GONE);
					fansText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					messageIcon.setVisibility(View.GONE);
					messageText.setTextColor(getResources().getColor(
							R.color.black_text_color));

					if (arg0 == 1) {
						postIcon.setVisibility(View.VISIBLE);
						postText.setTextColor(getResources().getColor(
								ThemeConfig.getInstance().themeColorRes));
					} else if (arg0 == 0) {
						threadIcon.setVisibility(View.VISIBLE);
						threadText.setTextColor(getResources().getColor(
								ThemeConfig.getInstance().themeColorRes));
					} else if (arg0 == 2) {
						fansIcon.setVisibility(View.VISIBLE);
						fansText.setTextColor(getResources().getColor(
								ThemeConfig.getInstance().themeColorRes));
					} else if (arg0 == 3) {
						messageIcon.setVisibility(View.VISIBLE);
						messageText.setTextColor(getResources().getColor(
								ThemeConfig.getInstance().themeColorRes));
					}
					// 重新加载数据
					pages.get(arg0).reload();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorTaskManager.getInstance().removeListener(messageListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If the manager recorded any ids since the last refresh, every page finishes its loading
		// and only the visible page reloads. Clearing the selection afterwards keeps the next
		// resume from repeating this.
		if (manager.getPendingIds().size() > 0
				|| manager.getSelectedIds().size() > 0) {
			for (LayCommunityMessage page : pages) {
				page.finishLoad();
			}
			pages.get(currentPage).reload();
			manager.clear();
		}
	}

	// ViewPager的适配器
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// Adds the prebuilt page for this position rather than creating one, and returns it as the
		// key that isViewFromObject compares by identity.
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pages.get(arg1));
			return pages.get(arg1);
		}

		// Removes the view from the pager but keeps it in pages, so instantiateItem can add the
		// same instance again later.
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pages.get(arg1));
		}
	};

}
