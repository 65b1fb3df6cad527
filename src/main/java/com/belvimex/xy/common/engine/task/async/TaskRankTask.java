/*
 * Fetches one page of the ranking through TaskApi.getRanking and hands the Taskrank result, which
 * holds the rank rows and a position, to a TaskRankCallback on the same thread.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.task.bean.Taskrank;
import com.belvimex.xy.common.engine.task.callback.TaskRankCallback;
import com.belvimex.xy.common.engine.task.service.TaskApi;

public final class TaskRankTask implements PoolTask {
	private TaskRankCallback callback;
	/**
	 * Paging values are set once at construction and read only in run, so the task can be queued
	 * before it executes.
	 */
	private int page;
	private int pageSize;

	public TaskRankTask(int page, int pageSize, TaskRankCallback callback) {
		super();
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		TaskApi api = new TaskApi();
		RequestContentResult<Taskrank> rcr = api.getRanking(page, pageSize);
		callback.onTaskRankResult(rcr);
	}

}
