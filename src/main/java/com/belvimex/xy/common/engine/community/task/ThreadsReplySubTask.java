package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.ThreadReplySubListener;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreplysub;

/**
 * 子回复
 * 
 */
public final class ThreadsReplySubTask implements PoolTask
{
	private int						threadId;
	private int						pid;
	private int						page;
	private int						pageSize;
	private int						limit;
	private ThreadReplySubListener	listener;

	/**
	 * 构造器
	 * 
	 * @param threadId
	 *            tid
	 * @param page
	 *            in page
	 * @param pageSize
	 *            number in single page
	 * @param pid
	 *            reply id
	 * @param limit
	 *            limit
	 * @param listener
	 *            listener
	 */
	public ThreadsReplySubTask(int threadId, int page, int pageSize, int pid, int limit,
			ThreadReplySubListener listener)
	{
		// Fields are stored as named in the constructor, so callers must pass threadId, page,
		// pageSize, pid, limit in that order.
		this.page = page;
		this.threadId = threadId;
		this.pageSize = pageSize;
		this.pid = pid;
		this.limit = limit;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Blocks the pool thread; the order of arguments must match the constructor's.
		RequestContentResult<Getthreadsreplysub> result = new CommunityApi().getReplyList(threadId, page, pageSize,
				pid, limit);
		// Failed results are passed on as well.
		listener.onResult(result);
	}
}
