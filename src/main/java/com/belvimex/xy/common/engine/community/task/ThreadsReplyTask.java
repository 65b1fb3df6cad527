/*
 * Fetches one page of replies to a thread through getReplies, passing the thread id, page, page
 * size and limit. It hands the result to the listener without checking it.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.ThreadRepliesListener;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreply;

import java.util.List;

/**
 * 主题回复
 * 
 */
public final class ThreadsReplyTask implements PoolTask
{
	private int						threadId;
	private int						page;
	/**
	 * CommunityManager.fetchThreadsReply fills this slot from its own order argument, because it
	 * passes (pid, page, order, limit) into (threadId, page, pageSize, limit).
	 */
	private int						pageSize;
	private int						limit;
	private ThreadRepliesListener	listener;

	/**
	 * 构造器
	 * 
	 * @param threadId
	 *            tid
	 * @param page
	 *            in page
	 * @param pageSize
	 *            number in page
	 * @param limit
	 *            limit
	 * @param listener
	 *            listener
	 */
	public ThreadsReplyTask(int threadId, int page, int pageSize, int limit, ThreadRepliesListener listener)
	{
		this.page = page;
		this.threadId = threadId;
		this.pageSize = pageSize;
		this.limit = limit;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<List<Getthreadsreply>> result = new CommunityApi().getReplies(threadId, page, pageSize, limit);
		// The listener receives failures as well as successes.
		listener.onResult(result);
	}
}
