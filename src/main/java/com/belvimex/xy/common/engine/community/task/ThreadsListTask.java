/*
 * Loads one page of the user's collected threads through getMyCollectionThreads and passes the
 * result to the listener without checking it.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.ThreadListListener;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
 * 社区加载
 * 
 */
public final class ThreadsListTask implements PoolTask
{
	private int					page;
	/**
	 * CommunityManager.fetchThreadList always passes 20 here, regardless of the pageSize argument
	 * it receives.
	 */
	private int					pageSize;
	private ThreadListListener	listener;

	/**
	 * 构造器
	 * 
	 * @param page
	 *            in page
	 * @param pageSize
	 *            number in page
	 * @param listener
	 *            listener
	 */
	public ThreadsListTask(int page, int pageSize, ThreadListListener listener)
	{
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<List<Threads>> result = new CommunityApi().getMyCollectionThreads(page, pageSize);
		listener.onResult(result);
	}
}
