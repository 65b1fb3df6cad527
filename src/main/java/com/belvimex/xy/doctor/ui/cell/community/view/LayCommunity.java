/*
 * Shows a pull-to-refresh list of groups that is fetched page by page through
 * ForumManager.getMyGroups and drawn with a SimpleModeAdapter. Pulling down resets to page 1 and
 * clears all lists before requesting. Pulling up advances the page, and an empty result steps the
 * page back. Each result is handed to the UI thread and passed to
 * ListLoadHandler.handleResultDefault together with myGroups. Its onSuccess callback rebuilds
 * every row from myGroups, and refreshAdapter then creates the adapter once and afterwards only
 * notifies it. The context must be an Activity, because it is cast for dialogs, runOnUiThread and
 * startActivityForResult.
 */
package com.belvimex.xy.doctor.ui.cell.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.forum.ForumManager;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.doctor.engine.forum.bean.Mygroupsbytype;
import com.belvimex.xy.doctor.engine.forum.callback.MyGroupsCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayCommunity extends LinearLayout {
	// 分页
	private int page = 1;
	/**
	 * Number of groups asked for in each page request; with page 3 the request covers the third
	 * block of 20.
	 */
	private final int pageSize = 20;

	private final int mode = 0;

	/**
	 * Set by loadWithProgress through compareAndSet and cleared only by reload, so repeated
	 * loadWithProgress calls start one request until reload is called.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);

	List<Mygroupsbytype> myGroups = new CopyOnWriteArrayList<Mygroupsbytype>();
	List<Getrecommendgroups> recommendGroups = new CopyOnWriteArrayList<Getrecommendgroups>();
	/**
	 * Rows given to the adapter; this same list instance is kept and refilled, so
	 * notifyDataSetChanged sees each change.
	 */
	List<RowModel> itemList = new CopyOnWriteArrayList<>();

	Context context;
	SimpleModeAdapter adapter;
	/**
	 * 社区类型，为 0 时不显示创建人
	 */
	private int type;

	/**
	 * 刷新控件
	 */
	PullToRefreshListView refreshListView;

	/**
	 * 刷新和外层listview
	 */
	ListView listView;
	/**
	 * 所有的布局
	 */
	View allView;

	/**
	 * The context is cast to Activity here and in the callbacks, so passing any other Context type
	 * fails with a ClassCastException.
	 */
	public LayCommunity(Context context, int mode, int type) {
		super(context);
		this.context = context;
		this.type = type;
		LayoutInflater.from(this.context).inflate(R.layout.cell_community_my,
				this, true);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		allView = findViewById(R.id.all);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(refreshListener);
		// BOTH enables the two callbacks below: pull down reloads from page 1, pull up fetches the
		// next page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this.context, refreshListView);
		// 无网点击刷新

		NoDataViews.showNoDataWithAction((Activity) this.context, this, null,
				null, null);
		// Retry click requests the current page again without resetting it, and shows a wait
		// dialog that is passed on to the load handler.
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProgressDialog2 dialog = new ProgressDialog2(context,
						getResources().getString(R.string.progress_wait), true,
						new CancelFinishListener((Activity) context));
				dialog.show();

				requestGroups(dialog);
			}
		});
	}

	/**
	 * 主状态
	 */
	private int state = 0;
	/**
	 * Pull-down clears state before requesting, while pull-up keeps the existing rows and only
	 * moves the page forward.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		/**
		 * 下拉刷新
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Resetting first makes the request ask for page 1 and leaves the list empty until the
			// new result arrives.
			resetList();
			requestGroups(null);
		}

		/**
		 * 上拉加载
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Incremented before the request; onEmpty undoes it, so an empty page 3 sets page back
			// to 2 and the next pull-up asks for page 3 again.
			page++;

			requestGroups(null);
		}
	};

	/**
	 * 根据状态确定发送的请求
	 * 
	 * @param dialog 加载对话框，可为 null
	 */
	private void requestGroups(final ProgressDialog2 dialog) {
		// Only state 0 sends a request; any other state sends nothing.
		if (state == 0) {
			ForumManager.getInstance().getMyGroups(type, page, pageSize,
					new MyGroupsCallback() {

						@Override
						public void onMyGroupsLoaded(
								final RequestContentResult<List<Mygroupsbytype>> result) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {

									ListLoadHandler
											.handleResultDefault(
													LayCommunity.this,
													result,
													myGroups,
													allView,
													refreshListView,
													dialog,
													new ListLoadHandler.ListCallback() {

														@Override
														public void onSuccess() {

															// Every row is rebuilt from the whole of myGroups,
															// so after a page-2 load the rows for both page 1
															// and page 2 are recreated in order.
															itemList.clear();
															for (Mygroupsbytype item : myGroups) {
																RowModel current = new RowModel();
																current.setLayoutId(R.layout.item_communnity);
																List<ViewItem> items = new ArrayList<>();
																// 头像
																if (item.getIcon() != null) {
																	ImageItem iv_header = new ImageItem();
																	iv_header
																			.setViewId(R.id.iv_header);
																	ImageItem.ImageSource source = iv_header
																			.new ImageSource();
																	source.setUrl(item
																			.getIcon()
																			.getImage_url_10());
																	iv_header
																			.setSource(source);
																	items.add(iv_header);
																}
																// 标题
																TextItem info = new TextItem();
																info.setViewId(R.id.tv_community_title);
																info.setText(item
																		.getName());
																items.add(info);
																// 创建人提示
																TextItem man_show = new TextItem();
																man_show.setViewId(R.id.tv_create_man_show);
																man_show.setText("创建人:");
																if(type == 0){
																	man_show.setVisibility(View.GONE);
																}
																items.add(man_show);
																TextItem man_name = new TextItem();
																man_name.setViewId(R.id.tv_create_man);
																man_name.setText(item.getTcname());
																if(type == 0){
																	man_name.setVisibility(View.GONE);
																}
																items.add(man_name);
																// 人数
																TextItem numbers = new TextItem();
																numbers.setViewId(R.id.tv_member_count);
																// Appending "" turns the join count into text, for
																// example 12 becomes "12".
																numbers.setText(item
																		.getJoin_count()
																		+ "");

																items.add(numbers);

																current.setItems(items);
																itemList.add(current);
															}
															refreshAdapter();
														}

														@Override
														public void onEmpty() {
															// The page-1 request is never stepped back, so page
															// cannot drop below 1.
															if (page != 1)
																page--;
														}
													});
								}
							});
						}
					});
		}
	}

	private void refreshAdapter() {

		// The adapter is bound to itemList only once; later calls just notify it, because the list
		// instance it holds never changes.
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener() {

				@Override
				public void onClick(View view, View rootView,
						ViewGroup itemView, int position) {

					switch (state) {
					case 0:
						// The row position indexes myGroups directly, which works because
						// onSuccess adds exactly one row per group in the same order.
						int id = myGroups.get(position).getFid();
						Intent intent = new Intent();
						intent.setClass(context, CellCommunitiyDetail.class);
						intent.putExtra("community_id", id);
						((Activity) context).startActivityForResult(intent, 0);
						break;
					
					}
				}
			});
			adapter = new SimpleModeAdapter(context, itemList, listeners);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	private void resetList() {

		// Everything held for paging is cleared, including recommendGroups, and the adapter is
		// refreshed so the old rows disappear at once.
		page = 1;
		itemList.clear();
		myGroups.clear();
		recommendGroups.clear();
		refreshAdapter();
	}

	/**
	 * 带刷新的加载
	 */
	public final void loadWithProgress() {
		// The dialog is built on every call but shown only when this call wins the loading flag.
		ProgressDialog2 dialog = new ProgressDialog2(context, getResources()
				.getString(R.string.progress_wait), true,
				new CancelFinishListener((Activity) context));
		if (loading.compareAndSet(false, true)) {
			dialog.show();
			requestGroups(dialog);
		}
	}

	public final void reload() {
		// Clearing the flag lets the next loadWithProgress call request again; reload itself sends
		// no request.
		loading.set(false);
		resetList();
	}

}
