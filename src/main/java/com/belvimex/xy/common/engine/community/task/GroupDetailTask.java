/*
 * Fetches one group's detail through getGroupDetail for the stored pid, then hands the result,
 * successful or not, to the listener.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.GroupDetailListener;
import com.belvimex.xy.common.engine.community.bean.Getgroupdetail;

/**
 * 组详情
 * 
 */
public final class GroupDetailTask implements PoolTask
{
	private int						pid;
	private GroupDetailListener	listener;

	/**
	 * 构造
	 * 
	 * @param pid
	 *            pid
	 * @param listener
	 *            listener
	 */
	public GroupDetailTask(int pid, GroupDetailListener listener)
	{
		this.pid = pid;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<Getgroupdetail> result = new CommunityApi().getGroupDetail(pid);
		// This is called on whichever thread runs the task, not on the thread that queued it.
		listener.onResult(result);
	}
}
