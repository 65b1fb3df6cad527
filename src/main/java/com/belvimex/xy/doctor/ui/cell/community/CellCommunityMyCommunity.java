/*
 * Shows two LayCommunity pages in a ViewPager, switched by tapping two tabs or by swiping, and
 * loads a page with progress when it is selected. A listener is registered with the
 * CommunityManager singleton in onCreate and removed in onDestroy; it records group ids into
 * communityData on start and stop events. If onResume finds any recorded id, it reloads every page
 * and loads the current page again; it then clears the set.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.IdToggleSet;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.community.view.LayCommunity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page screen of communities; changes reported by CommunityManager while the screen is away
 * trigger a reload when it returns.
 */
public class CellCommunityMyCommunity extends CellXiaojingBase implements View.OnClickListener {
	private TextView platformGroupTitle;// 平台小组
	private ImageView platformGroupIcon;// 平台小组
	private TextView doctorGroupTitle;// 医生小组
	private ImageView doctorGroupIcon;// 医生小组
	private RelativeLayout postTab;
	private RelativeLayout replyTab;
	private ViewPager viewPager;
	private List<LayCommunity> communities = new ArrayList<LayCommunity>();
	private int currentPage = 0;
	/**
	 * Collects ids from start and stop events between resumes; onResume only checks whether it
	 * holds any id.
	 */
	IdToggleSet communityData = new IdToggleSet();
	StateListener communityListener = new StateListener () {
		@Override
		public void onStart(int gid) {
			communityData.toggleActive(gid);
		}

		@Override
		public void onStop(int gid) {
			communityData.toggleInactive(gid);
		}
	};

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_post:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_reply:
			viewPager.setCurrentItem(1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_community);
		TitleBarHelper.setupTitleWithRightText(this, "我的社群", "添加", new TitleBarCallback() {
			@Override
			protected void onRightClick() {
				Intent intent = new Intent();
				intent.setClass(CellCommunityMyCommunity.this, CellCommunitySearchCommunity.class);
				startActivityForResult(intent, 1);
			}
		});
		LayCommunity lcMyCommunity = new LayCommunity(this, 0, 0);
		LayCommunity lcATomeCommunity = new LayCommunity(this, 0, 1);
		communities.add(lcMyCommunity);
		communities.add(lcATomeCommunity);
		// The page listener is attached after the adapter, so page 0 gets no selection call at
		// first and is loaded here instead.
		communities.get(0).loadWithProgress();
		// initUi must run before the pager calls below, because it assigns viewPager and the tab
		// views those calls use.
		initUi();
		// 加载viewpager
		viewPager.setAdapter(pagerAdapter);
		// 对应的pager变动时，改变tab内容
		viewPager.setOnPageChangeListener(pageChangeListener);

		CommunityManager.getInstance().addListener(communityListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommunityManager.getInstance().removeListener(communityListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but the set is then usually empty, so page 0 is
		// not loaded a second time.
		if (communityData.getInactiveIds().size() > 0 || communityData.getActiveIds().size() > 0){
			for (LayCommunity layCommunity : communities) {
				layCommunity.reload();
			}
			// After every page is reloaded, only the visible one is loaded with progress; the
			// other waits for onPageSelected.
			communities.get(currentPage).loadWithProgress();
		}
		// Cleared on every resume, so the next check counts only events since this one.
		communityData.clear();
	}

	private void initUi(){
		platformGroupTitle = (TextView) findViewById(R.id.tv_platForm_group);
		platformGroupIcon = (ImageView) findViewById(R.id.iv_platForm_group);
		doctorGroupTitle = (TextView) findViewById(R.id.tv_doctor_group);
		doctorGroupIcon = (ImageView) findViewById(R.id.iv_doctor_group);
		postTab = (RelativeLayout) findViewById(R.id.rl_post);
		postTab.setOnClickListener(this);
		replyTab = (RelativeLayout) findViewById(R.id.rl_reply);
		replyTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Recorded so that onResume knows which page to load after a refresh.
			currentPage = arg0;
			// Both tabs are first reset to black with hidden icons, then the selected index gets
			// blue text and a visible icon; any index other than 0 or 1 would leave both tabs
			// plain.
			platformGroupTitle.setTextColor(getResources().getColor(R.color.black_text_color));
			platformGroupIcon.setVisibility(View.GONE);
			doctorGroupTitle.setTextColor(getResources().getColor(R.color.black_text_color));
			doctorGroupIcon.setVisibility(View.GONE);
			if (arg0 == 0) {
				platformGroupTitle.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
				platformGroupIcon.setVisibility(View.VISIBLE);
			}
			if (arg0 == 1) {
				doctorGroupTitle.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
				doctorGroupIcon.setVisibility(View.VISIBLE);
			}
			communities.get(arg0).loadWithProgress();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	// 填充ViewPager的数据适配器
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(communities.get(position));
			return communities.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(communities.get(position));
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

		@Override
		public int getCount() {
			return communities.size();
		}
	};

}
