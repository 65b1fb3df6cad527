/*
 * Loads one page of a group's threads through getGroupThreads and passes the result to the
 * listener without checking it.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.GroupThreadsListener;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;

import java.util.List;

/**
 * 组的全部文章
 * 
 */
public final class GroupThreadsTask implements PoolTask
{
	private int						pid;
	/**
	 * Only the page number is sent. This task has no page-size parameter, so the page length is
	 * whatever getGroupThreads uses.
	 */
	private int						page;
	private GroupThreadsListener	listener;

	/**
	 * 构造
	 * 
	 * @param pid
	 *            id
	 * @param page
	 *            in page
	 * @param listener
	 *            listener
	 */
	public GroupThreadsTask(int pid, int page, GroupThreadsListener listener)
	{
		this.pid = pid;
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<List<Getgroupthreads>> result = new CommunityApi().getGroupThreads(pid, page);
		listener.onResult(result);
	}
}
