/*
 * Pool task that asks the server to take the user out of the group given by forumId. The run
 * method builds an authenticated request with one form field, fid, uses method 2, and executes it
 * on the pool thread. A success triggers StateDispatcher.notifyStop before the callback, and the
 * callback receives the raw result in every case.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.StateDispatcher;

import java.util.ArrayList;

/**
 * @Title: QuitGroupTask.java
 * @Description: 退出圈子，成功后通知状态监听者
 */
public final class QuitGroupTask implements PoolTask {
	private int forumId;

	private ResultCallback callback;
	
	StateDispatcher dispatcher;
	
	public QuitGroupTask(int forumId, ResultCallback callback, StateDispatcher dispatcher) {
		this.forumId = forumId;
		this.callback = callback;
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		new CommunityApi();
		// The authenticated base request comes from RequestFactory, and the url, form list and
		// method are set on it here.
		RequestData requestData = RequestFactory.newAuthRequest();
		requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php")
				.append("?m=app&app=app&c=communitycommon&a=quitgroup").toString());
		requestData.setFormParams(new ArrayList());
		requestData.getFormParams().add(new FormParam("fid", String.valueOf(forumId)));
		requestData.setMethod(2);
        RequestResult result = new HttpRequest(requestData).execute();
        // State listeners are told only about quits the server accepted; on failure only the
        // callback runs.
        if (result.getResultCode().isSuccess()) {
            dispatcher.notifyStop(forumId);
        }
		callback.onResult(result);
	}
}
