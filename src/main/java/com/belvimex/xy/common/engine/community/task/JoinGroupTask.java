/*
 * Pool task that asks the server to add the user to the group given by forumId and reports the
 * outcome. The run method builds an authenticated request with one form field, fid, set to the
 * forum id, uses method 2, and executes it on the pool thread. After a success,
 * StateDispatcher.notifyStart runs before the callback, so state listeners are updated before the
 * caller hears back. The callback always gets the raw RequestResult, including failures.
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
 * @Title: JoinGroupTask.java
 * @Description: 加入圈子，成功后通知状态监听者
 */
public final class JoinGroupTask implements PoolTask {
	private int forumId;
	private ResultCallback callback;
	private StateDispatcher dispatcher;
	public JoinGroupTask(int forumId, ResultCallback callback, StateDispatcher dispatcher) {
		this.forumId = forumId;
		this.callback = callback;
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		new CommunityApi();
		// RequestFactory.newAuthRequest supplies the authenticated base request, and the url, form
		// list and method are then set on it.
		RequestData requestData = RequestFactory.newAuthRequest();
		requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php")
				.append("?m=app&app=app&c=communitycommon&a=joingroup").toString());
		requestData.setFormParams(new ArrayList());
		// For example, a forumId of 12 is sent as fid=12.
		requestData.getFormParams().add(new FormParam("fid", String.valueOf(forumId)));
		requestData.setMethod(2);
        RequestResult result = new HttpRequest(requestData).execute();
		// A failed request skips notifyStart, so state listeners hear only about joins the server
		// accepted.
		if (result.getResultCode().isSuccess()) {
		    dispatcher.notifyStart(forumId);
		}
		callback.onResult(result);
	}
}
