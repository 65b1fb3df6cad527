/*
 * Loads one page of the user's own threads through getMyThreads and passes the result straight to
 * the listener.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.ForumThreadsListener;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
 * 我的主题加载
 * 
 */
public final class ThreadsSearchTask implements PoolTask
{
	private int						page;
	/**
	 * CommunityManager.fetchQuantity always supplies 20 here. Its fid argument does not reach this
	 * task.
	 */
	private int						pageSize;
	private ForumThreadsListener	listener;

	/**
	 * 构造
	 * 
	 * @param page
	 *            in page
	 * @param pageSize
	 *            number in page
	 * @param listener
	 *            listener
	 */
	public ThreadsSearchTask(int page, int pageSize, ForumThreadsListener listener)
	{
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<List<Threads>> result = new CommunityApi().getMyThreads(page, pageSize);
		listener.onResult(result);
	}
}
