/*
 * Shows a paged, pull-to-refresh ranking list together with the user's own position. loadRanks or
 * the refresh view starts a request for the current page through TaskDispatcher. Its result is
 * rewrapped as a list result and passed to ListLoadHandler along with ranks, and on success the
 * callback turns ranks into row models in items for a SimpleModeAdapter. Pulling down resets page
 * to 1 and clears both lists; pulling up advances page, and an empty page steps it back. ranks,
 * items, page and myRank are shared by the refresh listener, the request callback and buildItems.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.engine.task.bean.Rank;
import com.belvimex.xy.common.engine.task.bean.Taskrank;
import com.belvimex.xy.common.engine.task.callback.TaskRankCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayTaskRewardRank extends LinearLayout {

	/**
	 * Cast to Activity for dialogs, no-data views and runOnUiThread, so it must be an Activity.
	 */
	private Context context;
	private TextView myRankView;
	/**
	 * Passed to ListLoadHandler and read back in onSuccess; cleared only on pull-down.
	 */
	private List<Rank> ranks = new CopyOnWriteArrayList<Rank>();
	/**
	 * Row models backing the adapter; they are refilled in place rather than replaced, so the list
	 * object handed to the adapter on first build is the one that changes.
	 */
	private List<RowModel> items = new CopyOnWriteArrayList<RowModel>();

	private SimpleModeAdapter adapter;
	/**
	 * Guards loadRanks so that only the call that flips it from false to true starts a request.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	private ListView refreshableView;
	/**
	 * 1-based page number sent with each request.
	 */
	private int page = 1;
	private PullToRefreshListView listView;
	/**
	 * Position from the last successful response, shown in myRankView.
	 */
	private int myRank;

	public LayTaskRewardRank(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.tab_pager_rank, this, true);
		setBackgroundResource(R.color.doctor_background_color);
		NoDataViews.showNoDataWithAction((Activity) this.context, this, null, null, null);
		// Retrying from the refresh view bypasses the loading guard and shows its own dialog.
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {
			public void onClick(View v) {
				final ProgressDialog2 loadProgressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true,
						new LoadingDialog.CancelFinishListener((Activity) context));
				loadProgressDialog.show();
				requestRanks(loadProgressDialog);
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.rank_listview);
		listView.setOnRefreshListener(refreshListener);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(context, listView);
		refreshableView = listView.getRefreshableView();
		myRankView = (TextView) findViewById(R.id.tv_mrank);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> listview) {
			// Shows the current date and time, abbreviated, as the last-updated label.
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			listview.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			NoDataViews.gone(LayTaskRewardRank.this);
			page = 1;
			// Scrolling to the top, then clearing and rebuilding before the request, empties the
			// list on screen at once, so the new first page starts from position 0.
			refreshableView.setSelection(0);
			ranks.clear();
			items.clear();
			buildItems();
			requestRanks(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> listview) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			listview.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// Advanced before the request; onEmpty steps it back on an empty page, e.g. an empty
			// page 3 returns page to 2, so the next pull-up asks for 3 again.
			page++;
			requestRanks(null);
		}
	};

	private void requestRanks(final ProgressDialog2 loadProgressDialog) {
		TaskDispatcher.getInstance().addRepeatTask(page, 20, new TaskRankCallback() {
			@Override
			public void onTaskRankResult(final RequestContentResult<Taskrank> result) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Copies status, headers, errors and message into a list-typed result so
						// ListLoadHandler can handle it like any list load; content and myRank are
						// set only on success.
						RequestContentResult<List<Rank>> source = new RequestContentResult<List<Rank>>();
						source.setResultCode(result.getResultCode());
						source.setHeaders(result.getHeaders());
						source.setRawError(result.getRawError());
						source.setException(result.getException());
						source.setErrors(result.getErrors());
						source.setMsg(result.getMsg());
						if (result.getResultCode().isSuccess()) {
							source.setContent(result.getContent().getRank());
							myRank = result.getContent().getPosition();
						}
						ListLoadHandler.handleResultDefault(LayTaskRewardRank.this, source, ranks, listView, listView, loadProgressDialog, new ListLoadHandler.ListCallback() {
							@Override
							protected void onEmpty() {
								// Page 1 is never decremented, which keeps page at 1 or above.
								if (page != 1) {
									page--;
								}
							}

							@Override
							public void onSuccess() {
								myRankView.setText(myRank + "");
								// All rows are rebuilt from the whole ranks list each time, not
								// only from the newest page.
								items.clear();
								for (final Rank rank : ranks) {
									final RowModel item = new RowModel();
									item.setLayoutId(R.layout.item_task_rank);

									List<ViewItem> items = new ArrayList<>();

									TextItem tv_rank = new TextItem();
									tv_rank.setViewId(R.id.tv_rank);
									// The rank number is the entry's index in ranks plus one, e.g.
									// the third entry shows 3; places 1 to 3 get their own colours
									// and the rest are black.
									int rank_pos = ranks.indexOf(rank) + 1;
									switch (rank_pos) {
									case 1:
										tv_rank.setTextColor(getResources().getColor(R.color.pharmacy_plan_month_color));
										break;
									case 2:
										tv_rank.setTextColor(getResources().getColor(R.color.pharmacy_plan_dieb_color));
										break;
									case 3:
										tv_rank.setTextColor(getResources().getColor(R.color.pharmacy_plan_day_color));
										break;
									default:
										tv_rank.setTextColor(getResources().getColor(R.color.black_text_color));
										break;
									}
									tv_rank.setText(rank_pos + "");
									items.add(tv_rank);

									ImageItem iv_header = new ImageItem();
									iv_header.setViewId(R.id.iv_header);
									HeadIcon headicon = rank.getHeadicon();
									// The default drawable is always set; a URL source is added
									// only when a head icon with a non-empty image URL exists.
									iv_header.setBackgroundResId(R.drawable.garvaty);
									if (headicon != null && !TextUtils.isEmpty(headicon.getImage_url_10())) {
										ImageItem.ImageSource imageSource = iv_header.new ImageSource();
										imageSource.setUrl(headicon.getImage_url_10());
										iv_header.setSource(imageSource);
									}
									items.add(iv_header);

									TextItem tv_name = new TextItem();
									tv_name.setViewId(R.id.tv_name);
									tv_name.setText(rank.getName());
									items.add(tv_name);

									TextItem tv_task_sum = new TextItem();
									tv_task_sum.setViewId(R.id.tv_task_sum);
									tv_task_sum.setText(rank.getTask_sum() + "");
									items.add(tv_task_sum);

									TextItem tv_credit = new TextItem();
									tv_credit.setViewId(R.id.tv_credit);
									tv_credit.setText(rank.getCredit() + "");
									items.add(tv_credit);

									item.setItems(items);
									LayTaskRewardRank.this.items.add(item);
								}
								buildItems();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * The first call creates the adapter over items and attaches it; later calls only notify it,
	 * which is how cleared or refilled items reach the list.
	 */
	private void buildItems() {
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View v, View cVew, ViewGroup parent, int position) {
				}
			});
			adapter = new SimpleModeAdapter(context, items, listeners);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A dialog is created on every call, but it is shown and a request made only when the
	 * compare-and-set succeeds; while loading holds true, later calls do nothing.
	 */
	public void loadRanks() {
		final ProgressDialog2 loadProgressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener((Activity) context));
		if (loading.compareAndSet(false, true)) {
			loadProgressDialog.show();
			requestRanks(loadProgressDialog);
		}
	}

}
