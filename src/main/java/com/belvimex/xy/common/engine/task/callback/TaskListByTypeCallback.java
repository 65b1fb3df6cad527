/*
 * Receives TaskListByTypeTask's page of tasks on the thread that ran getSystemTasks.
 */
package com.belvimex.xy.common.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.task.bean.Task;

import java.util.List;

public interface TaskListByTypeCallback {
	void onTaskListByTypeResult(RequestContentResult<List<Task>> rcr);
}
