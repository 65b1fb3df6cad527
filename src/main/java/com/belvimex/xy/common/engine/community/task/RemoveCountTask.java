/*
 * Runs as a pool task. It calls delCollection for the pid, and only on success informs the shared
 * PostActionDispatcher through notifySecondary. It then passes the result to the listener in every
 * case.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * 社区减少
 * 
 */
public final class RemoveCountTask implements PoolTask
{
	private int								pid;
	private FollowCountListener				listener;
	private PostActionDispatcher	countCache;

	/**
	 * 构造器
	 * 
	 * @param pid
	 *            id
	 * @param listener
	 *            listener
	 * @param countCache
	 *            count cache
	 */
	public RemoveCountTask(int pid, FollowCountListener listener, PostActionDispatcher countCache)
	{
		this.pid = pid;
		this.listener = listener;
		this.countCache = countCache;
	}

	@Override
	public void run()
	{
		RequestContentResult<Count> result = new CommunityApi().delCollection(pid);
		if (result.getResultCode().isSuccess())
		{
			// This runs before the listener sees the result. CommunityManager.removeCount supplies
			// its tid as this pid.
			countCache.notifySecondary(pid);
		}
		listener.onResult(result);
	}
}
