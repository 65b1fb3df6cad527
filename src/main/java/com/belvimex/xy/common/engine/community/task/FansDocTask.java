/*
 * Pool task that fetches one page of Myfansdoc entries for a user and hands the result to a
 * FansDocListener. The run method builds a new CommunityApi, gets the result back from the call
 * directly, and passes it to the listener unchecked, success or failure. The listener therefore
 * runs on the pool thread, and an exception from the call means the listener is never called.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FansDocListener;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;

import java.util.List;

/**
 * Description: 获取粉丝医生列表任务
 */
public final class FansDocTask implements PoolTask {
	private String userId;

	private int page;

	private int pageSize;

	private FansDocListener listener;

	public FansDocTask(String userId, int page, int pageSize, FansDocListener listener) {
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
        RequestContentResult<List<Myfansdoc>> result = communityApi.getMyFansDoc(userId, page, pageSize);
        listener.onResult(result);
	}
}
