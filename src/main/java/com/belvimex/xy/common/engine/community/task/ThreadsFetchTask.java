/*
 * Pool task that passes forumId, page and pageSize to CommunityApi.searchThreads and hands the
 * Threads list result, success or failure, to a UserThreadsListener. Here forumId is a String, not
 * an int as in the group tasks, and it is forwarded as given. The listener runs on the pool
 * thread.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.UserThreadsListener;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
 * Title: ThreadsFetchTask.java<br>
 * Description: 获取帖子列表请求任务<br>
 */
public final class ThreadsFetchTask implements PoolTask {
	private String forumId;

	private int page;

	private int pageSize;

	private UserThreadsListener listener;

	public ThreadsFetchTask(String forumId, int page, int pageSize, UserThreadsListener listener) {
		this.forumId = forumId;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
		RequestContentResult<List<Threads>> result = communityApi.searchThreads(forumId, page, pageSize);
		listener.onResult(result);
	}
}
