/*
 * Displays one medical team: the id comes from the launching intent, loadTeam requests the team,
 * and the result fills an introduction text and a member list. Each doctor becomes a RowModel of
 * view items for a shared row layout. The rows live in rowItems, which the adapter reads, so
 * reloads clear and refill that list and then notify the adapter instead of building a new one.
 * The title names the team leader, found by matching each doctor's id against the team's leader
 * id. A failed request hides the content and shows retry views whose click calls loadTeam again.
 */
package com.belvimex.xy.common.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.hospital.TeamRequests;
import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorTeam extends CellXiaojingBase {

	/**
	 * Read from the "team_id" extra; 0 when the extra is absent.
	 */
	private int teamId;
	PullToRefreshScrollView scrollView;
	TextView introduceView;
	ListView memberListView;
	SimpleModeAdapter memberAdapter;
	Team team;
	/**
	 * Empty until a load finds the leader, so the title at first reads just "的团队"; it keeps its
	 * last value when a later load finds no leader.
	 */
	String doctorName = "";
	/**
	 * Shared with memberAdapter, which is created once over this same list.
	 */
	List<RowModel> rowItems = new ArrayList<RowModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_team);
		teamId = getIntent().getIntExtra("team_id", 0);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.prs_all);
		introduceView = (TextView) findViewById(R.id.tv_inruduction);
		memberListView = (ListView) findViewById(R.id.lv_team_members);
		memberListView.setFocusable(false);
		TitleBarHelper.setupTitleWithRightText(this, doctorName + "的团队", "", null);
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loadTeam(true);
			}
		});
		// Pulling is switched off here; the listener below only stamps the last-updated label with
		// the current abbreviated date and time, and starts no load.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		PullToRefreshHelper.setupLabels(this, scrollView);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
		loadTeam(true);
	}

	/**
	 * Shows a wait dialog when showDialog is true and asks TeamRequests for the team with teamId;
	 * the callback applies the result on the UI thread.
	 */
	final void loadTeam(boolean showDialog) {
		
		ProgressDialog2 progressDialog = null;
		if (showDialog) {
			progressDialog = new ProgressDialog2(this,
					this.getResources().getString(R.string.progress_wait),
					true,
					new LoadingDialog.CancelFinishListener(this));
			progressDialog.show();
		}
		// A final copy so that the anonymous callback can capture the dialog.
		final ProgressDialog2 dialog = progressDialog;
		TeamRequests.getInstance().requestTeam(teamId, new TeamCallback(){

			@Override
			public void onResult(final RequestContentResult<Team> result) {
				// View changes must happen on the UI thread, so all of the result handling is
				// posted there.
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						dialog.dismiss();
						if (result.getResultCode().isSuccess()) {
							scrollView.setVisibility(View.VISIBLE);
							RefreshViews.hideRefresh(CellDoctorTeam.this);
							team = result.getContent();
							introduceView.setText(team.getTeam_introduce());
							// Old rows are dropped before rebuilding, so a reload replaces the
							// list instead of appending to it.
							rowItems.clear();
							List<Doctor> doctors = team.getTeam_people();
							// With no members the method returns here, so the title and the
							// adapter are left as they were.
							if(!CheckUtil.isNotEmptyList(doctors)){
								return;
							}
							for (int i = 0; i < doctors.size(); i++) {
								Doctor doctor = doctors.get(i);
								if (doctor.getDoctor_id() == team.getLeader_id()) {
									doctorName = doctor.getDoctor_name();
								}
								RowModel rowItem = new RowModel();
								rowItem.setLayoutId(R.layout.doctor_list_item);
								List<ViewItem> items = new ArrayList<ViewItem>();
								ViewItem viewItem = new ViewItem();
								viewItem.setViewId(R.id.list_item_head);
								// The list_item_head view of each row is hidden in this list.
								viewItem.setVisibility(View.GONE);
								items.add(viewItem);
								ImageItem imageItem = new ImageItem();
								imageItem.setViewId(R.id.portrait_imageview);
								ImageItem.ImageSource imageSource = (new ImageItem()).new ImageSource();
								HeadIcon headIcon = doctor.getDoctor_icon();
								// Without an icon, or with a blank URL, the image source keeps no
								// URL.
								if (headIcon != null && CheckUtil.isNotBlank(headIcon.getImage_url_10())) {
									imageSource.setUrl(headIcon.getImage_url_10());
								}
								imageItem.setSource(imageSource);
								items.add(imageItem);
								TextItem textItem = new TextItem();
								textItem.setViewId(R.id.doctor_name);
								textItem.setText(doctor.getDoctor_name());
								items.add(textItem);
								textItem = new TextItem();
								textItem.setViewId(R.id.attending);
								textItem.setText(doctor.getDoctor_title());
								items.add(textItem);
								imageItem = new ImageItem();
								imageItem.setViewId(R.id.imageView2);
								// The badge shows only when is_check equals 1; any other value
								// hides it.
								if (doctor.getIs_check() == 1) {
									imageItem.setVisibility(View.VISIBLE);
								} else {
									imageItem.setVisibility(View.GONE);
								}
								items.add(imageItem);
								textItem = new TextItem();
								textItem.setViewId(R.id.doctor_hospital);
								textItem.setText(doctor.getHospital());
								items.add(textItem);
								textItem = new TextItem();
								textItem.setViewId(R.id.departments);
								// The department text is set only when a department with a
								// non-blank name exists.
								if (doctor.getDepartment() != null && CheckUtil.isNotBlank(doctor.getDepartment().getDep_name())) {
									textItem.setText(doctor.getDepartment().getDep_name());
								}
								items.add(textItem);
								textItem = new TextItem();
								textItem.setViewId(R.id.attending_tv);
								textItem.setText("主治:" + doctor.getExpertise());
								items.add(textItem);
								rowItem.setItems(items);
								rowItems.add(rowItem);
							}
							TitleBarHelper.setupTitleWithRightText(CellDoctorTeam.this, doctorName + "的团队", "", null);
							if (memberAdapter == null) {
								ItemListeners itemListeners = new ItemListeners();
								itemListeners.setClickListener(new ItemListeners.ClickListener(){
									@Override
									public void onClick(View clicked,
											View container, ViewGroup viewGroup,
											int rowIndex) {
										Intent autoIntent = new Intent();
										// rowIndex maps straight into team_people because the rows
										// are built in the same order, one per doctor; reading the
										// team field means a click after a reload uses the newest
										// team.
										autoIntent.putExtra("docId", team.getTeam_people().get(rowIndex).getDoctor_id());
										// Sends the chosen doctor's id under "docId" with code 1
										// through the dispatcher instead of starting an activity
										// here.
										BroadcastDispatcher.getInstance()
												.dispatch(CellDoctorTeam.this,
														1, autoIntent);
									}
									

								});
								memberAdapter = new SimpleModeAdapter(CellDoctorTeam.this, rowItems, itemListeners);
								memberListView.setAdapter(memberAdapter);
							} else {
								memberAdapter.notifyDataSetChanged();
							}
							
						}else {
							// Any failed result hides the content and shows the refresh views,
							// whose click reloads with the wait dialog.
							scrollView.setVisibility(View.GONE);
							RefreshViews.showRefresh(CellDoctorTeam.this);
						}
					}
				});
			}
		});
	}
}
