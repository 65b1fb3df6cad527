/*
 * Pool task that fetches one page of Myfollows entries for userId and delivers the result to a
 * FollowsListener without checking it. Each run builds a new CommunityApi, and the listener is
 * called on the pool thread once the call returns. A thrown exception skips the listener.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FollowsListener;
import com.belvimex.xy.common.engine.community.bean.Myfollows;

import java.util.List;

/**
 * Title: 我关注的人的处理任务
 */
public final class FollowsTask implements PoolTask {
	private String userId;

	private int page;

	private int pageSize;

	private FollowsListener listener;

	public FollowsTask(String userId, int page, int pageSize, FollowsListener listener) {
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
        RequestContentResult<List<Myfollows>> result = communityApi.getMyFollows(userId, page, pageSize);
        listener.onResult(result);
	}
}
