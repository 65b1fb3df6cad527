/*
 * Sends an authenticated request for the reward of one task by appending rewardId to a fixed
 * endpoint, and passes the unparsed RequestResult to the callback. It follows the same steps as
 * the badge fetch task and differs only in the action named in the query.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.task.service.TaskApi;

public final class TaskRewardTask implements PoolTask {

	private int rewardId;
	private ResultCallback callback;

	public TaskRewardTask(int rewardId, ResultCallback callback) {
		super();
		this.rewardId = rewardId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// the instance is not used; the request is built here directly
		new TaskApi();
		// The id is appended as decimal text, so 7 ends the query with id=7.
		int id = this.rewardId;
		// A fresh request object is built on every run, so running the same task twice sends two
		// separate requests.
		RequestData data = RequestFactory.newAuthRequest();
		data.setUrl("https://api.taskcenter.example/app/index.php?m=app&app=app&c=task&a=gettaskreward&id=" + id);
		data.setMethod(3);
		RequestResult rr = new HttpRequest(data).execute();
		callback.onResult(rr);
	}

}
