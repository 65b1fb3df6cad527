/*
 * Requests one page of tasks filtered by a type string through TaskApi.getSystemTasks and delivers
 * the list result to a TaskListByTypeCallback on the same thread. The constructor only stores its
 * arguments; all network work waits until run is called.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListByTypeCallback;
import com.belvimex.xy.common.engine.task.service.TaskApi;

import java.util.List;

public final class TaskListByTypeTask implements PoolTask {
	private TaskListByTypeCallback callback;
	/**
	 * Forwarded unchanged; nothing here checks it against the Task.TYPE_ constants.
	 */
	private String type;
	private int page;

	private int pageSize;

	public TaskListByTypeTask(int page, int pageSize, String type,
			TaskListByTypeCallback callback) {
		super();
		this.page = page;
		this.pageSize = pageSize;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run() {
		TaskApi api = new TaskApi();
		// The argument order differs from the constructor: page, pageSize, then type.
		RequestContentResult<List<Task>> rcr = api.getSystemTasks(page,
				pageSize, type);
		callback.onTaskListByTypeResult(rcr);
	}

}
