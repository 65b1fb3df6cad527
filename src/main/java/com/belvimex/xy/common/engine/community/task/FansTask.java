/*
 * Pool task that fetches one page of Myfans entries for userId and passes the result unchanged to
 * a FansListener. Each run builds its own CommunityApi, and the listener runs on the same pool
 * thread right after the call returns. If the call throws, the listener is not called.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FansListener;
import com.belvimex.xy.common.engine.community.bean.Myfans;

import java.util.List;

/**
 * Description: 获取粉丝列表任务
 */
public final class FansTask implements PoolTask {
	private String userId;

	private int page;

	private int pageSize;

	private FansListener listener;

	public FansTask(String userId, int page, int pageSize, FansListener listener) {
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
        RequestContentResult<List<Myfans>> result = communityApi.getMyFans(userId, page, pageSize);
        listener.onResult(result);
	}
}
