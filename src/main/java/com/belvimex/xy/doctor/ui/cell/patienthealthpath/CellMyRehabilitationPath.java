/*
 * Shows the user's rehabilitation paths as a pull-to-refresh list, fetched in pages of 20 through
 * HealthPathManager. loadData fetches a page, lets ListLoadHandler merge it into pathList on the
 * UI thread, and stores the first and last timestamps in timeRange, which the next fetch uses to
 * pick its range. refreshItems then rebuilds itemList from pathList and feeds the one adapter.
 * Tapping a row opens the detail screen and the title bar's right text opens the creation screen;
 * returning from either clears the list and reloads it, while a long press deletes a path on the
 * server before removing it locally.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.bean.HealthPathBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.HealthPathCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的康复路径页面
 */
public class CellMyRehabilitationPath extends CellXiaojingBase {

	LinearLayout allLayout;
	PullToRefreshListView listView;
	SimpleModeAdapter adapter;
	ConfirmDialog deleteDialog;
	/**
	 * Beans in display order; row position N in the list maps directly to pathList index N, which
	 * the click and delete handlers rely on.
	 */
	List<HealthPathBean> pathList = new ArrayList<HealthPathBean>();
	/**
	 * Row models handed to the adapter once, when it is created; the list is refilled in place
	 * rather than replaced so the adapter keeps seeing the current rows.
	 */
	List<RowModel> itemList = new ArrayList<RowModel>();
	int pageIndex = 1;
	/**
	 * Timestamps of the first and last loaded beans; a fresh, empty pair means no range is known
	 * yet, as after a reset in onActivityResult.
	 */
	private SelectionUtil.DoublePair timeRange = new SelectionUtil.DoublePair();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_rehabilitationpath);
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		TitleBarHelper.setupTitleWithRightText(this, "我的康复路径", "新建路径",
				new TitleBarCallback() {
					@Override
					protected void onBackClick(Activity backView) {
						backView.finish();
					}

					@Override
					protected void onRightClick() {
						Intent intent = new Intent(CellMyRehabilitationPath.this,
								CellAddPath.class);
						// Request code 1 makes onActivityResult reload the list when the creation
						// screen closes.
						startActivityForResult(intent, 1);
					}

				});
		allLayout = (LinearLayout) findViewById(R.id.all);
		listView = (PullToRefreshListView) findViewById(R.id.lv_rehabilitation);
		// BOTH enables pulling from either end: down reloads the first page, up requests the next
		// one.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex = 1;
				// Pull refreshes pass no progress dialog, unlike the initial load and the reloads
				// in onActivityResult.
				loadData(SelectionUtil.TYPE_FIRST, null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex++;
				// TYPE_SECOND asks for the page beyond the current timeRange and appends it.
				loadData(SelectionUtil.TYPE_SECOND, null);
			}
		});
		loadData(
				SelectionUtil.TYPE_FIRST,
				new ProgressDialog2(this, getResources().getString(R.string.progress_wait),
						true, new LoadingDialog.CancelFinishListener(this)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from these screens reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
		case 1:
			// Clearing before the reload and resetting timeRange keep the refetched first page
			// from being merged with stale rows or bounded by old timestamps.
			pathList.clear();
			timeRange = new SelectionUtil.DoublePair();
			loadData(SelectionUtil.TYPE_FIRST, new ProgressDialog2(this, getResources()
					.getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this)));
			break;
		case 2:
			pathList.clear();
			timeRange = new SelectionUtil.DoublePair();
			loadData(SelectionUtil.TYPE_FIRST, new ProgressDialog2(this, getResources()
					.getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this)));
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches up to 20 paths, where type picks both the range derived from timeRange and whether
	 * results are prepended or appended.
	 */
	final void loadData(final int type, final ProgressDialog2 progress) {
		HealthPathManager.getInstance().fetchHealthPaths(
				type,
				20,
				SelectionUtil.selectByFirstType(type, timeRange),
				new HealthPathCallback() {

					@Override
					public void onResult(final RequestContentResult<List<HealthPathBean>> result) {
						// The callback may arrive off the main thread, and the handler touches
						// views and pathList, so the work is posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListLoadHandler.handleResult(CellMyRehabilitationPath.this, result, pathList,
										null, listView,
										type == SelectionUtil.TYPE_FIRST ? ListLoadHandler.MODE_PREPEND
												: ListLoadHandler.MODE_APPEND, progress,
										new ListLoadHandler.ListCallback() {

											@Override
											protected void onEmpty() {
											}

											@Override
											public void onSuccess() {
												// Only a non-empty list updates the range; for
												// timestamps 300, 200, 100 the pair becomes (300,
												// 100), and an empty result keeps the previous pair.
												if (CheckUtil.isNotEmptyList(pathList)) {
													timeRange = SelectionUtil.DoublePair.of(pathList.get(0)
															.getTimestamp(), pathList
															.get(pathList.size() - 1)
															.getTimestamp());
												}
												// Rows are rebuilt only after the range is updated,
												// so the display matches pathList.
												refreshItems();
											}
										});
							}
						});
					}
				});
	}

	// 根据路径数据重建列表项并刷新适配器
	private void refreshItems() {
		// Clearing instead of reassigning keeps the list instance the adapter was built with.
		itemList.clear();
		for(HealthPathBean healthPathBean : pathList){
			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_rehabilitation_list);

			List<ViewItem> viewItemList = new ArrayList<ViewItem>();
			TextItem itemName = new TextItem();
			itemName.setViewId(R.id.tv_rehabilitation_name);
			itemName.setText(healthPathBean.getRp_name());
			viewItemList.add(itemName);
			TextItem itemMobile = new TextItem();
			itemMobile.setViewId(R.id.tv_rehabilitation_date);
			// The timestamp is taken as seconds and multiplied before the cast, so a value of 2
			// yields 2000 milliseconds.
			Date date = new Date(((long)(healthPathBean.getTimestamp() * 1000)));
			// A new formatter per row uses the default locale and time zone to print only the date
			// part.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			itemMobile.setText(format.format(date));
			viewItemList.add(itemMobile);

			rowModel.setItems(viewItemList);
			itemList.add(rowModel);
		}
		// Listeners and adapter are created on the first build only; later calls just notify the
		// existing adapter.
		if(adapter == null){
			ItemListeners itemListeners = new ItemListeners();
			itemListeners.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View v, View itemView,
						ViewGroup parent, int position) {
					Intent startIntent = new Intent();
					startIntent.setClass(CellMyRehabilitationPath.this, CellAddNewPathDetail.class);
					// A row is opened only when the list is non-empty, the bean exists and its
					// rp_id is non-zero; otherwise the tap does nothing.
					if (pathList.size() !=0 && pathList.get(position) != null 
							&& pathList.get(position).getRp_id() != 0) {
						startIntent.putExtra("rp_id", pathList.get(position).getRp_id());
						startIntent.putExtra("pathName", pathList.get(position).getRp_name());
						startIntent.putExtra("disease_id", pathList.get(position).getDisease_id());
						startIntent.putExtra("department_id", pathList.get(position).getDepartment_id());
						startIntent.putExtra("isupdate", pathList.get(position).getIsupdate());
						startIntent.putExtra("dug_id", pathList.get(position).getDug_id());
						startIntent.putExtra("dug_name", pathList.get(position).getDug_name());
						startIntent.putExtra("type", 0);
						// Request code 2 makes onActivityResult reload the list after the detail
						// screen closes.
						startActivityForResult(startIntent, 2);
					}
				}
			});
			itemListeners.setLongClickListener(new ItemListeners.LongClickListener() {
				@Override
				public void onLongClick(View v, View itemView,
						ViewGroup parent, final int position) {
					// Each long press builds a fresh dialog bound to the position pressed.
					deleteDialog = null;
					deleteDialog = new ConfirmDialog(CellMyRehabilitationPath.this,
							"你确定要删除此条康复路径？", "", "确定", "取消");
					deleteDialog.setCancelable(true);
					deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {

						@Override
						public void onConfirm() {
							deleteDialog.dismiss();
							final ProgressDialog2 progress = new ProgressDialog2(
									CellMyRehabilitationPath.this, getResources()
											.getString(
													R.string.progress_wait),
									false, null);
							// The delete call waits behind this progress dialog, which is
							// dismissed in both the success and failure branches below.
							progress.show();
							HealthPathManager.getInstance().deleteRehabilitation(
									pathList.get(position).getRp_id(),
									new ResultCallback() {
										@Override
										public void onResult(
												final RequestResult result) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (result.getResultCode()
															.isSuccess()) {
														// The bean is removed only after the server reports
														// success, then rows are rebuilt from the shortened
														// pathList.
														pathList.remove(position);
														refreshItems();
														// When the last path is deleted the list is hidden
														// and the no-data view shown; otherwise the list
														// stays visible.
														if (!CheckUtil
																.isNotEmptyList(pathList)) {
															listView.setVisibility(View.GONE);
															NoDataViews
																	.showNoData(CellMyRehabilitationPath.this);
															RefreshViews
																	.hideRefresh(CellMyRehabilitationPath.this);
														} else {
															listView.setVisibility(View.VISIBLE);
															NoDataViews
																	.hideNoData(CellMyRehabilitationPath.this);
															RefreshViews
																	.hideRefresh(CellMyRehabilitationPath.this);
														}
													} else {
														// On failure pathList is left unchanged and the
														// error message is shown as a toast.
														PluginBaseActivity
																.showToast(ErrorMessageHelper
																		.getErrorMessage(result));
													}
													progress.dismiss();
												}
											});
										}
									});
						}

						@Override
						public void onCancel() {
							deleteDialog.dismiss();
						}

					});

					deleteDialog.show();
				}
			});

			adapter = new SimpleModeAdapter(CellMyRehabilitationPath.this, itemList, itemListeners);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds nothing beyond the base class; reloading happens only through onActivityResult and the
	 * pull gestures.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
