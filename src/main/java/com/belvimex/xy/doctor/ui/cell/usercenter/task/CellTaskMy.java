/*
 * Shows the doctor's task list and lets the reward for each task be claimed. onCreate reads an
 * optional message id, sets up the title bar and refresh view, then calls loadTasks. loadTasks
 * asks TaskDispatcher for tasks, keeps only tags 1 to 5, appends them to tasks and builds or
 * refreshes the adapter. reloadTasks copies the shown tasks into previousTasks before clearing
 * them, so the next load can carry each task's expand status over by task id. A claimed reward,
 * the refresh view and a return from another activity all go through reloadTasks.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 说明：我的任务.
 */
@ContentView(R.layout.cell_task_my)
public class CellTaskMy extends CellXiaojingBase {

	/** 根布局 */
	@ViewInject(R.id.root_layout)
	private LinearLayout rootLayout;

	/** 医生任务 */
	@ViewInject(R.id.day_task_list)
	private ListView taskListView;

	/**
	 * Backing list handed to TaskAdapter; it is cleared and refilled in place, so the adapter
	 * keeps the same reference.
	 */
	private List<Task> tasks = new ArrayList<Task>();
	/**
	 * Snapshot taken by reloadTasks and emptied after the next successful load; used only to
	 * restore expand status.
	 */
	private List<Task> previousTasks = new CopyOnWriteArrayList<Task>();
	private TaskAdapter taskAdapter;

	/**
	 * An empty id list binds this handler to no view.
	 */
	@Event(value = {})
	private void submit(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// messageId is read only when is_read equals 1; otherwise it stays 0.
		int isRead = getIntent().getIntExtra("is_read", 0);
		int messageId = 0;
		if (isRead == 1) {
			messageId = getIntent().getIntExtra("messageId", 0);
		}
		rootLayout.setBackgroundResource(R.color.doctor_background_color);
		taskListView.setBackgroundResource(R.color.doctor_background_color);
		// The refresh view shown after a failed load starts a new load through reloadTasks.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadTasks();
			}
		});
		TitleBarHelper.setupTitleWithRightText(this, "我的任务", "任务奖励", new TitleBarCallback() {

			@Override
			protected void onRightClick() {
				// 查看任务奖励
				Intent intent = new Intent(CellTaskMy.this, CellTaskReward.class);
				startActivity(intent);
			}

			@Override
			protected void onBackClick(Activity cell) {
				cell.finish();
			}
		});
		// 获取医生任务
		loadTasks();
	}

	/**
	 * 医生任务Adapter.
	 */
	private void refreshTaskList() {
		// The first call creates the adapter, footer and click listener; later calls only notify
		// the adapter, which already holds tasks.
		if (taskAdapter == null) {
			taskAdapter = new TaskAdapter(this, tasks, R.layout.item_task, new TaskAdapter.TaskRewardListener() {

				@Override
				public void onRewardRequested(int taskId) {
					// Claims the reward for taskId behind a cancelable wait dialog; on success the
					// whole list is reloaded to show the new state.
					final ProgressDialog2 progressDialog = new ProgressDialog2(CellTaskMy.this, getResources().getString(
							R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellTaskMy.this));
					progressDialog.show();
					TaskDispatcher.getInstance().addRequestTask(taskId, new ResultCallback() {

						@Override
						public void onResult(final RequestResult result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										PluginBaseActivity.showToast("领取成功");
										reloadTasks();
									} else {
										PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									progressDialog.dismiss();
								}
							});
						}
					});
				}
			});
			LinearLayout listFootView = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_task_day_foot, null);
			// The footer is added before setAdapter, an order older ListView versions require.
			taskListView.addFooterView(listFootView);
			taskListView.setAdapter(taskAdapter);
			taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The footer comes right after the last task, so position == tasks.size()
					// identifies it: with 3 tasks, position 3 is the footer and opens
					// CellTaskSystem.
					if(position == tasks.size()){
						Intent intent = new Intent(CellTaskMy.this, CellTaskSystem.class);
						startActivity(intent);
					}
				}
			});
		} else {
			taskAdapter.notifyDataSetChanged();
		}
	}

	private void loadTasks() {
		TaskDispatcher.getInstance().addSingleTask(1, Integer.MAX_VALUE, new TaskListCallback() {

			@Override
			public void onTaskListResult(final RequestContentResult<List<Task>> result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							List<Task> resultString = result.getContent();
							// Drops entries whose tag is not 1 to 5; after each removal i is
							// decremented so the element that shifted into slot i is still
							// checked. With tags [1,7,2], the 7 goes at i=1, i drops to 0 and then
							// rises to 1, landing on the 2.
							for (int i = 0;i<resultString.size();i++) {
								switch(resultString.get(i).getTag()){
								case 1:
									break;
								case 2:
									break;
								case 3:
									break;
								case 4:
									break;
								case 5:
									break;
								default:
									resultString.remove(resultString.get(i));
									i--;
									break;
								}
							}
							// Appends rather than replaces; reloadTasks empties tasks before
							// calling this, so results do not pile up.
							tasks.addAll(resultString);
							// Matches tasks by id in a nested loop, so a task keeps its expanded
							// or collapsed state across reloads.
							if (CheckUtil.isNotEmptyList(previousTasks) && CheckUtil.isNotEmptyList(tasks)) {
								for (Task previousTask : previousTasks) {
									for (Task task : tasks) {
										if (previousTask.getTaskid() == task.getTaskid()) {
											task.setExpandStatus(previousTask.getExpandStatus());
										}
									}
								}
							}
							// Cleared only on success, so after a failed load the snapshot is
							// still there for the next one.
							previousTasks.clear();
							taskListView.setVisibility(View.VISIBLE);
							RefreshViews.hideRefresh(CellTaskMy.this);
							refreshTaskList();
						} else {
							// With no tasks shown, the list is swapped for the refresh view; if
							// tasks remain, the list stays and only the error toast appears.
							if (tasks.size() <= 0) {
								RefreshViews.showRefresh(CellTaskMy.this);
								taskListView.setVisibility(View.GONE);
							} else {
								RefreshViews.hideRefresh(CellTaskMy.this);
							}
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
					}
				});
			}
		});
	}

	/**
	 * Order matters: snapshot before clearing, then refreshTaskList so the list shows empty while
	 * the new load runs.
	 */
	final void reloadTasks() {
		previousTasks.addAll(tasks);
		taskListView.setSelection(0);
		tasks.clear();
		refreshTaskList();
		loadTasks();
	}

	/**
	 * Any return from an activity started here reloads the list, whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reloadTasks();
	}

}
