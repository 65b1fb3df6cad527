/*
 * Pool task that fetches one page of Myfollowsdoc entries for userId, using page and pageSize, and
 * hands the result to a FollowsDocListener. The run method creates a fresh CommunityApi and passes
 * on whatever result comes back without checking its code. The callback runs on the pool thread
 * that ran the task.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;

import java.util.List;

/**
 * Title: 关注的医生的任务处理
 */
public final class FollowsDocTask implements PoolTask {
	private String userId;

	private int page;

	private int pageSize;

	private FollowsDocListener listener;

	public FollowsDocTask(String userId, int page, int pageSize, FollowsDocListener listener) {
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
        RequestContentResult<List<Myfollowsdoc>> result = communityApi.getMyFollowsDoc(userId, page, pageSize);
        listener.onResult(result);
	}
}
