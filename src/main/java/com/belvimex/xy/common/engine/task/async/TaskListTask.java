/*
 * Loads one page of day tasks through TaskApi.getDayTasks, using the stored page and pageSize. It
 * then passes the list result to a TaskListCallback on the thread that ran the task.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.engine.task.service.TaskApi;

import java.util.List;

public final class TaskListTask implements PoolTask {
	private TaskListCallback callback;
	/**
	 * page and pageSize are forwarded as given; no range check happens here, so zero or negative
	 * values reach getDayTasks unchanged.
	 */
	private int page;

	private int pageSize;

	public TaskListTask(int page, int pageSize, TaskListCallback callback) {
		super();
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		TaskApi api = new TaskApi();
		RequestContentResult<List<Task>> rcr = api.getDayTasks(page, pageSize);
		callback.onTaskListResult(rcr);
	}

}
