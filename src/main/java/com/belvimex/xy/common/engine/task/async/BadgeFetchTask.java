/*
 * Builds an authenticated request for one badge by appending the integer badge id to a fixed
 * endpoint, then runs it with a blocking execute call. The raw RequestResult goes straight to the
 * caller's callback. Nothing is parsed here, and the callback runs on the same thread that runs
 * the task.
 */
package com.belvimex.xy.common.engine.task.async;

import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.task.service.TaskApi;

public final class BadgeFetchTask implements PoolTask {

	/**
	 * An int, so appending it to the query needs no escaping; a value such as 42 ends the query
	 * with id=42, and a negative one is sent as written.
	 */
	private int badgeId;
	private ResultCallback callback;

	public BadgeFetchTask(int badgeId, ResultCallback callback) {
		super();
		this.badgeId = badgeId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// the instance is not used; the request is built here directly
		new TaskApi();
		int id = this.badgeId;
		RequestData data = RequestFactory.newAuthRequest();
		data.setUrl("https://api.taskcenter.example/app/index.php?m=app&app=app&c=task&a=getbadge&id=" + id);
		data.setMethod(3);
		// execute blocks until a response arrives, so onResult below is only reached after the
		// request finishes and on this same thread.
		RequestResult rr = new HttpRequest(data).execute();
		callback.onResult(rr);
	}

}
