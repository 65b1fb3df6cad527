/*
 * Receives TaskListTask's page of day tasks on the thread that ran the request.
 */
package com.belvimex.xy.common.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.task.bean.Task;

import java.util.List;

public interface TaskListCallback {
	void onTaskListResult(RequestContentResult<List<Task>> rcr);
}
