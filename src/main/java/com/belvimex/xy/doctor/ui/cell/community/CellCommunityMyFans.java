/*
 * Shows two LayCommunityMyFans pages in a ViewPager with tab highlighting, loading a page when it
 * is selected. Listeners on the DoctorTaskManager and PatientManager singletons are registered in
 * onCreate and removed in onDestroy, and they record ids into fansData and patientData. On resume,
 * if either holds anything, every page is reset, both sets are cleared and the current page starts
 * loading again.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientIdSet;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMyFans extends CellXiaojingBase implements View.OnClickListener {
	private TextView doctorFollowsTitle;// 关注医生
	private ImageView doctorFollowsIcon;// 关注医生
	private TextView friendFollowsTitle;// 关注好友
	private ImageView friendFollowsIcon;// 关注好友
	private RelativeLayout postTab;
	private RelativeLayout replyTab;
	private ViewPager viewPager;
	private List<LayCommunityMyFans> fansPages = new ArrayList<LayCommunityMyFans>();
	int currentPage = 0;
	/**
	 * Toggled by DoctorTaskManager results; onResume checks both its pending and selected ids, so
	 * any id held in either list triggers a refresh.
	 */
	IdSelection fansData = new IdSelection();
	IdCallback fansListener = new IdCallback () {
		@Override
		public void onResult(int id) {
			fansData.toggleId(id);
		}
	};
	/**
	 * Fed by PatientManager page-select events; any id stored here also triggers a refresh on
	 * resume.
	 */
	PatientIdSet patientData = new PatientIdSet();
	OnPageSelectListener patientListener = new OnPageSelectListener() {
		@Override
		public void onPageSelect(int id) {
			patientData.addPatientId(id);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		setContentView(R.layout.cell_community_my_fans);
		TitleBarHelper.setupTitleWithRightText(this, "我的粉丝", null, null);
		// Page 0, under the doctor-follows tab, is built with 1, and page 1, under the
		// friend-follows tab, with 0; the order of the add calls fixes each page's index.
		LayCommunityMyFans layFollowsDoctor = new LayCommunityMyFans(this, 1);
		LayCommunityMyFans layFollowsFriend = new LayCommunityMyFans(this, 0);
		fansPages.add(layFollowsDoctor);
		fansPages.add(layFollowsFriend);
		// Started here because the page listener is attached after the adapter, so page 0 gets no
		// selection call at first.
		fansPages.get(0).startLoading();
		initUi();
		// 加载viewpager
		viewPager.setAdapter(pagerAdapter);
		// 对应的pager变动时，改变tab内容
		viewPager.setOnPageChangeListener(pageChangeListener);

		DoctorTaskManager.getInstance().addListener(fansListener);
		PatientManager.getInstance().addListener(patientListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorTaskManager.getInstance().removeListener(fansListener);
		PatientManager.getInstance().removeListener(patientListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Here the sets are cleared only inside this branch; when they are already empty, clearing
		// them would change nothing.
		if (fansData.getPendingIds().size() > 0 || fansData.getSelectedIds().size() > 0 || patientData.getPatientIds().size() > 0) {
			for (LayCommunityMyFans layCommunityMyFans : fansPages) {
				layCommunityMyFans.resetLoading();
			}
			fansData.clear();
			patientData.clear();
			// Only the visible page loads now; the other starts when the user selects it.
			fansPages.get(currentPage).startLoading();
		}
	}

	private void initUi(){
		doctorFollowsTitle = (TextView) findViewById(R.id.tv_doctor_follows);
		doctorFollowsIcon = (ImageView) findViewById(R.id.iv_doctor_follows);
		friendFollowsTitle = (TextView) findViewById(R.id.tv_friend_follows);
		friendFollowsIcon = (ImageView) findViewById(R.id.iv_friend_follows);
		postTab = (RelativeLayout) findViewById(R.id.rl_post);
		replyTab = (RelativeLayout) findViewById(R.id.rl_reply);
		postTab.setOnClickListener(this);
		replyTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Both tabs are reset to black with hidden icons before the selected one is
			// highlighted, so only the tab for index 0 or 1 shows the blue state.
			doctorFollowsTitle.setTextColor(getResources().getColor(R.color.black_text_color));
			doctorFollowsIcon.setVisibility(View.GONE);
			friendFollowsTitle.setTextColor(getResources().getColor(R.color.black_text_color));
			friendFollowsIcon.setVisibility(View.GONE);
			currentPage = arg0;
			if (arg0 == 0) {
				doctorFollowsTitle.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
				doctorFollowsIcon.setVisibility(View.VISIBLE);
			}
			if (arg0 == 1) {
				friendFollowsTitle.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
				friendFollowsIcon.setVisibility(View.VISIBLE);
			}
			currentPage = arg0;
			fansPages.get(arg0).startLoading();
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
			((ViewPager) container).addView(fansPages.get(position));
			return fansPages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(fansPages.get(position));
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

		@Override
		public int getCount() {
			return fansPages.size();
		}
	};
}
