/*
 * Dismisses a discussion group by sending its fid as a form field over a plain HttpRequest,
 * without TokenRetryRequest or JSON parsing. On a successful result code it tells the
 * StateDispatcher to stop that fid. It then passes the raw RequestResult to the callback either
 * way.
 */
package com.belvimex.xy.doctor.engine.forum.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.community.b.StateDispatcher;

import java.util.ArrayList;

public final class DismissForumTask implements PoolTask {
	private int fid;
	private ResultCallback callback;
	StateDispatcher listener;

	public DismissForumTask(int fid,ResultCallback callback,StateDispatcher listener) {
		this.fid = fid;
		this.callback = callback;
		this.listener=listener;
	}

	@Override
	public void run() {
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl("https://api.example/xy/index.php" + "?m=app&app=app&c=doctorForum&a=dismissed");
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("fid", String.valueOf(fid)));
		request.setRetryCount(2);
		RequestResult result = new HttpRequest(request).execute();
		// The dispatcher is notified before the callback, so state listeners learn of the stop
		// first.
		if (result.getResultCode().isSuccess()) {
			listener.notifyStop(fid);
		}
		
			// Runs on failure too; callers must check the result code themselves.
			callback.onResult(result);
		
		
		
	}

}
