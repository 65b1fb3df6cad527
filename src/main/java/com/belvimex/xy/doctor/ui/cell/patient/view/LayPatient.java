/*
 * A LinearLayout holding a pull-to-refresh patient list that loads 20 users per page from
 * PatientManager, via fetchUserList for type 0 and fetchUserPage for type 1. Pulling down resets
 * to page 1 and reloads, while pulling up raises pageIndex and requests the next page. Each result
 * goes through ListLoadHandler.handleResultDefault together with userList; on success every row is
 * rebuilt from userList, and on an empty page the page index is stepped back. Hosting code calls
 * refresh, which loads at most once until finishLoading clears the loading flag and resets the
 * list. The context is cast to Activity in several places, so it must be an Activity.
 */
package com.belvimex.xy.doctor.ui.cell.patient.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserListCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserPageCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 类说明：患者列表
 */
public class LayPatient extends LinearLayout {

	Context context;
	PullToRefreshListView pullListView;
	ListView refreshableListView;
	View emptyView;
	
	private SimpleModeAdapter adapter;
	
	/**
	 * Only 0 and 1 load anything; any other value makes loadPatients do nothing.
	 */
	private int type = 0;// 0：我的患者；1：普通患者
	/**
	 * One-based page number; decrementPageIndex never takes it below 1.
	 */
	private int pageIndex = 1;
	/**
	 * Set only in refresh and cleared only in finishLoading, so repeated refresh calls start only
	 * one load in between.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	
	/**
	 * Adapter-backed rows, cleared and refilled in place so the adapter keeps referring to the
	 * same list.
	 */
	private List<RowModel> itemList = new CopyOnWriteArrayList<RowModel>();
	/**
	 * Users passed to ListLoadHandler for each result; rows and click targets are both read from
	 * it by position.
	 */
	private List<PwUser> userList = new CopyOnWriteArrayList<PwUser>();
	
	public LayPatient(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;

		LayoutInflater.from(this.context).inflate(R.layout.layout_my_patient_list, this, true);
		
		// 查找组件
		pullListView = (PullToRefreshListView) this.findViewById(R.id.patient_list);
		emptyView = this.findViewById(R.id.all);
		refreshableListView = pullListView.getRefreshableView();
		
		// 设置刷新事件
		pullListView.setOnRefreshListener(refreshListener);
		// BOTH enables pull-down and pull-up, handled by refreshListener below.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this.context, pullListView);
		
		// The empty-state title and message depend on type, and their button listeners do nothing.
		if (this.type == 0) {
			NoDataViews.showNoDataWithButtonText((Activity) this.context, LayPatient.this,
					"您还没有我的患者", "患者在设置您为主治医生后，您的患者就会出现在这里了哦！", null, 0, 0, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		} else if (this.type == 1) {
			NoDataViews.showNoDataWithButtonText((Activity) this.context, LayPatient.this,
					"您还没有普通患者", "患者在关注您以后，您的患者就会出现在这里了哦！", null, 0, 0, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		}
		
		// Retry reloads the current pageIndex with a progress dialog, without resetting the lists.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog2 progressDialog = new ProgressDialog2(LayPatient.this.context, LayPatient.this.getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener((Activity) LayPatient.this.context));
				progressDialog.show();
				loadPatients(progressDialog);
			}
		});
	}
	
	/**
	 * 加载数据
	 */
	private void loadPatients(final ProgressDialog2 dialog) {
		// Both branches are identical apart from the PatientManager method called.
		if (this.type == 0) {
			PatientManager.getInstance().fetchUserList(this.pageIndex, 20, new UserListCallback() {
				@Override
				public void onResult(final RequestContentResult<List<PwUser>> requestContentResult) {
					((Activity) LayPatient.this.context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// onSuccess rebuilds every row from userList; onEmpty steps the page
							// back, so if page 3 comes back empty pageIndex returns to 2 and the
							// next pull-up asks for page 3 again.
							ListLoadHandler.handleResultDefault(LayPatient.this, requestContentResult, userList, emptyView, pullListView, dialog,
									new ListLoadHandler.ListCallback() {
										@Override
										public void onSuccess() {
											buildPatientItems();
										}

										@Override
										public void onEmpty() {
											decrementPageIndex();
										}
									});
						}
					});
				}
			});
		} else if (this.type == 1) {
			PatientManager.getInstance().fetchUserPage(this.pageIndex, 20, new UserPageCallback() {
				@Override
				public void onResult(final RequestContentResult<List<PwUser>> requestContentResult) {
					((Activity) LayPatient.this.context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ListLoadHandler.handleResultDefault(LayPatient.this, requestContentResult, userList, emptyView, pullListView, dialog,
									new ListLoadHandler.ListCallback() {
										@Override
										public void onSuccess() {
											buildPatientItems();
										}

										@Override
										public void onEmpty() {
											decrementPageIndex();
										}
									});
						}
					});
				}
			});
		}
	}
	
	/**
	 * 构建患者列表数据
	 */
	private void buildPatientItems() {
		// Rows are rebuilt from the whole userList each time rather than appended.
		itemList.clear();
		for (int i = 0; i < userList.size(); i++) {
			PwUser user = userList.get(i);
			
			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_patient);
			
			List<ViewItem> items = new ArrayList<ViewItem>();
			
			ImageItem imageItem01 = new ImageItem();
			imageItem01.setViewId(R.id.patient_image);
			// ImageSource is an inner class, so it is created through a throwaway ImageItem; its
			// url stays unset when the head icon is null or its getImage_url_10 value is empty.
			ImageItem.ImageSource source = new ImageItem().new ImageSource();
			if (user.getHead_icon() != null && !TextUtils.isEmpty(user.getHead_icon().getImage_url_10())) {
				source.setUrl(user.getHead_icon().getImage_url_10());
			}
			imageItem01.setSource(source);
			items.add(imageItem01);
			
			TextItem nameItem = new TextItem();
			nameItem.setViewId(R.id.name);
			int nameWidth = DensityUtils.measureTextWidth(user.getLevel(), DensityUtils.toPixels(2, 14.0F));
			// The name gets the screen width minus the level text width and 162 dp: a 1080 px
			// screen with 60 px of level text at density 3 leaves 1080 - 60 - 486 = 534 px.
			int maxWidth = TextLimitUtil.ScreenSize.width - nameWidth - DensityUtils.dip2px(context, 162.0F);
			nameItem.setText(user.getNickname());
			nameItem.setMaxWidth(maxWidth);
			items.add(nameItem);
			
			TextItem addressItem01 = new TextItem();
			addressItem01.setViewId(R.id.address);
			addressItem01.setText(user.getLocation_text());
			items.add(addressItem01);
			
			TextItem addressItem02 = new TextItem();
			addressItem02.setViewId(R.id.address);
			addressItem02.setText(user.getLocation_text());
			items.add(addressItem02);
			
			TextItem rankItem = new TextItem();
			rankItem.setViewId(R.id.rank);
			rankItem.setText(user.getLevel());
			items.add(rankItem);
			
			TextItem questionsNumItem = new TextItem();
			questionsNumItem.setViewId(R.id.questions_num);
			// The accepted count is turned into text by string concatenation.
			questionsNumItem.setText(user.getAccepted_num() + "");
			items.add(questionsNumItem);
			
			rowModel.setItems(items);
			
			itemList.add(rowModel);
		}
		
		refreshAdapter();
	}
	
	/**
	 * 更新适配器
	 */
	private void refreshAdapter() {
		// The adapter and its click listener are created once; later calls only notify it.
		if (this.adapter == null) {
			ItemListeners itemListeners = new ItemListeners();
			itemListeners.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View convertView, View itemView, ViewGroup parent, int position) {
					// Any exception while looking up the user or starting the detail screen is
					// printed and the tap is ignored.
					try {
						PwUser user = userList.get(position);
						Intent intent = new Intent(context, CellPatientFansDetail.class);
						intent.putExtra("patientId", user.getUid());
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			adapter = new SimpleModeAdapter(this.context, this.itemList, itemListeners);
			refreshableListView.setAdapter(this.adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 返回上一页
	 */
	private void decrementPageIndex() {
		// Keeps the page at 1 or above.
		if (pageIndex != 1) {
			pageIndex--;
		}
	}
	
	/**
	 * 重置
	 */
	private void reset() {
		// If no adapter exists yet, refreshAdapter creates one over the now empty list.
		pageIndex = 1;
		itemList.clear();
		userList.clear();
		refreshAdapter();
	}
	
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both pull directions stamp the current date and time as the last-updated label.
			String label = DateUtils.formatDateTime(LayPatient.this.context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			
			// The lists are cleared first so page 1 replaces the old rows; a null dialog means no
			// progress dialog is shown for pulls.
			reset();
			loadPatients(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(LayPatient.this.context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			
			// The page is raised before the request; an empty result undoes this through onEmpty.
			pageIndex++;
            loadPatients(null);
		}
	};
	
	/**
	 * 刷新数据
	 */
	public final void refresh() {
		// A dialog is built on every call but is shown only when the loading flag changes from
		// false to true.
		final ProgressDialog2 progressDialog = new ProgressDialog2(LayPatient.this.context, LayPatient.this.getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener((Activity) LayPatient.this.context));
		if (loading.compareAndSet(false, true)) {
			progressDialog.show();
			this.loadPatients(progressDialog);
		}
	}

	/**
	 * Clears the loading flag and empties the list at page 1, so the next refresh loads from the
	 * first page.
	 */
	public final void finishLoading() {
		loading.set(false);
		reset();
	}
	
}
