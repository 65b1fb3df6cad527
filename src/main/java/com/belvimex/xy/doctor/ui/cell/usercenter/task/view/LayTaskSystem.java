/*
 * Shows one category of tasks in a pull-to-refresh list, fetched 20 per page through
 * TaskDispatcher. Pulling down clears the list and requests page 1, and pulling up requests the
 * next page. Each result is posted to the UI thread and passed to ListLoadHandler together with
 * the shared tasks list. On success, tasks whose tag is outside 1–5 are dropped, and the expand
 * state saved before the reset is copied onto tasks with the same id. startLoading runs only once
 * until finishLoading clears the atomic flag and resets the list to page 1.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListByTypeCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.adapter.TaskAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayTaskSystem extends LinearLayout {
	private PullToRefreshListView listView;
	private TaskAdapter taskAdapter;
	/**
	 * The same list instance is handed to the adapter in refreshAdapter, so it is only changed in
	 * place and never reassigned.
	 */
	private List<Task> tasks = new CopyOnWriteArrayList<Task>();
	private Context context;
	/**
	 * Set by startLoading and cleared only by finishLoading; while it is set, further startLoading
	 * calls do nothing.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Copy of tasks taken at each reset; after the next successful load it supplies expand states
	 * by task id, then it is emptied.
	 */
	private List<Task> expandedTasks = new CopyOnWriteArrayList<Task>();
	public interface OnTaskClickListener {
		void onTaskClick(int taskId);
	}

	private OnTaskClickListener clickListener;
	private int taskType = 0;
	/**
	 * 1-based page number, raised before a pull-up request and lowered again by onEmpty.
	 */
	private int page = 1;
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Saves the current tasks' expand states and empties the list before page 1 is
			// requested.
			resetToFirstPage();
			loadTasks(null);
		}

		@Override
		public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Example: on page 2 a pull-up asks for page 3; if that page comes back empty, onEmpty
			// returns page to 2, so the next pull-up asks for page 3 again.
			page++;
			loadTasks(null);
		}
	};

	/**
	 * 加载任务列表
	 */
	private void loadTasks(final ProgressDialog2 progressDialog) {
		// A taskType outside 0–3 matches no case, so the request is sent with a null type.
		String type = null;
		switch (taskType) {
		case 0:
			type="all";
			break;
		case 1:
			type="do";
			break;
		case 2:
			type="notbegin";
			break;
		case 3:
			type="done";
			break;
		}
		TaskDispatcher.getInstance().addNamedTask(page, 20,type,
				new TaskListByTypeCallback() {
					@Override
					public void onTaskListByTypeResult(
							final RequestContentResult<List<Task>> result) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListLoadHandler.handleResultDefault(LayTaskSystem.this,
										result, tasks, null, listView,
										progressDialog, new ListLoadHandler.ListCallback() {
											@Override
											protected void onEmpty() {
												if (page != 1) {
													page--;
												}
											}

											@Override
											public void onSuccess() {
												// Keeps only tags 1–5. After a removal, i is stepped
												// back so the element that moved into slot i is
												// checked too. For tags [1,7,9,2]: 7 is removed at
												// i=1, 9 then sits at index 1 and is removed, and 2
												// is kept.
												for (int i = 0; i < tasks.size(); i++) {
													Task task = tasks.get(i);
													int tag = task.getTag();
													switch (tag) {
													case 1:
													case 2:
													case 3:
													case 4:
													case 5:
														break;
													default:
														tasks.remove(tasks.get(i));
														i--;
														break;
													}
												}
												// Matches by task id only. A saved task with no
												// match in the new list is ignored.
												if (CheckUtil.isNotEmptyList(expandedTasks) && CheckUtil.isNotEmptyList(tasks)) {
													for (Task expended: expandedTasks) {
														for (Task task: tasks) {
															if (expended.getTaskid() == task.getTaskid()) {
																task.setExpandStatus(expended.getExpandStatus());
															}
														}
														
													}
												}
												// Emptied so saved states are applied once, on the
												// first successful load after a reset.
												expandedTasks.clear();
												refreshAdapter();
												if (CheckUtil
														.isNotEmptyList(tasks)) {
													// 有数据
													NoDataViews
															.gone(LayTaskSystem.this);
													RefreshViews
															.gone(LayTaskSystem.this);
													// Pull-up paging is allowed only while the list has
													// data; an empty list permits pull-down only.
													listView.setMode(PullToRefreshBase.Mode.BOTH);
												} else {
													// 没有数据
													listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
													NoDataViews
															.visible(LayTaskSystem.this);
													RefreshViews
															.gone(LayTaskSystem.this);
												}
												listView.onRefreshComplete();
											}
										});
							}
						});

					}
				});
	}

	/**
	 * 重置为第一页
	 */
	private void resetToFirstPage() {
		NoDataViews.gone(this);
		page = 1;
		// Copied before clearing, because the clear would otherwise lose the expand states
		// restored in onSuccess.
		expandedTasks.addAll(tasks);
		tasks.clear();
		refreshAdapter();
	}

	/**
	 * 刷新tasks界面
	 */
	private void refreshAdapter() {
		// The adapter is created on the first call and bound to tasks; later calls only notify it
		// that the list changed.
		if (taskAdapter == null) {
			taskAdapter = new TaskAdapter(context, tasks, R.layout.item_task,
					new TaskAdapter.TaskRewardListener() {
						@Override
						public void onRewardRequested(int index) {
							// Forwards the int reported by the adapter unchanged as the task id.
							clickListener.onTaskClick(index);
						}
					});
			listView.setAdapter(taskAdapter);
		} else {
			taskAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 构造方法
	 */
	public LayTaskSystem(Context context, int taskType,
			OnTaskClickListener clickListener) {
		// Only sets up views and listeners; no data is requested until startLoading, a pull, or
		// the retry click.
		super(context);
		this.context = context;
		this.taskType = taskType;
		this.clickListener = clickListener;
		LayoutInflater.from(this.context).inflate(R.layout.cell_pulltorefresh_list, this,
				true);
		this.listView = (PullToRefreshListView) findViewById(R.id.lv);
		this.listView.getRefreshableView().setDividerHeight(0);
		this.listView.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
		this.listView.setOnRefreshListener(refreshListener);
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this.context, this.listView);
		NoDataViews.showNoDataWithAction((Activity) this.context, this, null,
				null, null);
		// The retry click reloads the current page without resetting it, showing its own progress
		// dialog.
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener((Activity) context));
				progressDialog.show();
				loadTasks(progressDialog);
			}
		});
	}

	/**
	 * 开始刷新
	 */
	public final void startLoading() {
		// The dialog is built on every call but shown only when this call wins the flag.
		ProgressDialog2 progressDialog = new ProgressDialog2(this.context,
				this.getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener((Activity) this.context));
		if (loading.compareAndSet(false, true)) {
			progressDialog.show();
			loadTasks(progressDialog);
		}
	}

	/**
	 * 重置加载状态并回到第一页
	 */
	public final void finishLoading() {
		loading.set(false);
		// With the flag cleared and the list reset, the next startLoading fetches page 1 again.
		resetToFirstPage();
	}

}
