/*
 * Fetches the badge lists through TaskApi.getReward and passes the typed Badge result, unchanged,
 * to a BadgeCallback on the thread running the task.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.task.bean.Badge;
import com.belvimex.xy.common.engine.task.callback.BadgeCallback;
import com.belvimex.xy.common.engine.task.service.TaskApi;

public final class BadgeListTask implements PoolTask {

	private BadgeCallback callback;

	public BadgeListTask(BadgeCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		TaskApi api = new TaskApi();
		RequestContentResult<Badge> rcr = api.getReward();
		// The callback runs on the thread that ran the request, so it must hand off work itself if
		// it touches thread-bound state.
		callback.onBadgeResult(rcr);
	}

}
