/*
 * Shows the messages of one group, chosen by the intent extra id, in a pull-to-refresh list that
 * pages 20 entries at a time. loadData requests the current page number, moves the result to the
 * UI thread and hands it to ListLoadHandler along with the groups list. On success, every Group
 * becomes a row with two text fields and the adapter is refreshed. Pull-down and the refresh
 * button reset paging to page 1 and clear both lists first; pull-up advances the page, and an
 * empty result steps it back.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageLoader;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMessageGroupDetail extends CellXiaojingBase {
	// //////////////////////////////////////////////////////////Views///////////////////////////////////////////////////////////
	private PullToRefreshListView listView;
	RelativeLayout rootLayout;

	// //////////////////////////////////////////////////////////Inner
	// Variables///////////////////////////////////////////////////////////
	private SimpleModeAdapter adapter;

	// //////////////////////////////////////////////////////////Extra
	// Variables///////////////////////////////////////////////////////////
	private int groupId;

	// //////////////////////////////////////////////////////////Inner
	// Variables///////////////////////////////////////////////////////////
	int page = 1;
	List<Group> groups = new ArrayList<Group>();

	/**
	 * Creates the adapter on first use, bound to items. Afterwards a notify is enough, because
	 * this class only clears and refills items and never replaces it.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new SimpleModeAdapter(this, items, null);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// //////////////////////////////////////////////////////////Data
	// Handler///////////////////////////////////////////////////////////
	List<RowModel> items = new ArrayList<RowModel>();

	// //////////////////////////////////////////////////////////Networking///////////////////////////////////////////////////////////
	final void loadData(final ProgressDialog2 dialog) {
		// Pull refreshes pass null, so no dialog is shown; the initial load and the refresh button
		// pass a progress dialog.
		if (dialog != null)
			dialog.show();

		CommunityMessageLoader.getInstance().loadGroups(groupId, page, 20,
				new GroupCallback() {
					@Override
					public void onResult(
							final RequestContentResult<List<Group>> result) {
						// The result is handled on the UI thread because it changes the list view
						// and the adapter; the thread that runs the callback is not relied on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListLoadHandler
										.handleResultDefault(
												CellCommunityMessageGroupDetail.this,
												result, groups, listView, listView,
												dialog,
												new ListLoadHandler.ListCallback() {
													@Override
													public void onSuccess() {
														// Rows are rebuilt from the whole groups list, not
														// only the latest page, so items stays one row per
														// Group in the same order.
														items.clear();
														for (Group message : groups) {
															RowModel row = new RowModel();
															row.setLayoutId(R.layout.item_community_message_group_detail);
															List<ViewItem> viewItems = new ArrayList<ViewItem>();
															TextItem content = new TextItem();
															content.setViewId(R.id.tv_content);
															content.setText(message.getContent());
															viewItems
																	.add(content);
															TextItem date = new TextItem();
															date.setViewId(R.id.tv_date);
															date.setText(message.getCtime());
															viewItems
																	.add(date);
															row.setItems(viewItems);
															items.add(row);
														}
														refreshAdapter();
													}

													@Override
													protected void onEmpty() {
														// Keeps the page number on the last page that had
														// data: if page 3 comes back empty it returns to 2,
														// so the next pull-up asks for 3 again. Page 1 never
														// goes lower.
														if (page != 1) {
															page--;
														}
													}
												});
							}
						});
					}
				});
	}

	// //////////////////////////////////////////////////////////Override
	// Methods///////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_message_group_detail);

		// Without an id extra, the group id defaults to 0.
		groupId = getIntent().getIntExtra("id", 0);
		TitleBarHelper.setupTitleWithRightText(this, getIntent()
				.getStringExtra("title"), "", null);

		NoDataViews.showNoDataWithTitle(this, null, null, null);
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same reset as pull-down but with a progress dialog. Clearing and refreshing
				// first empties the visible list before the request returns.
				page = 1;
				groups.clear();
				items.clear();
				refreshAdapter();
				loadData(new ProgressDialog2(
						CellCommunityMessageGroupDetail.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialog.CancelFinishListener(
								CellCommunityMessageGroupDetail.this)));

			}
		});

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// Mode.BOTH enables both gestures: pull-down reloads from page 1 and pull-up fetches the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The current time, formatted with the date and abbreviated fields, becomes the
				// last-updated label.
				String label = DateUtils
						.formatDateTime(getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				page = 1;
				groups.clear();
				items.clear();
				refreshAdapter();
				loadData(null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils
						.formatDateTime(getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Unlike pull-down, groups and items are not cleared here; onEmpty undoes this
				// increment if nothing comes back.
				page++;
				loadData(null);
			}
		});
		// Initial load of page 1, with a progress dialog.
		loadData(new ProgressDialog2(this, getResources().getString(
				R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this)));
	}
}
