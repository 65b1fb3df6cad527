/*
 * Runs as a pool task. It calls addCollection for the pid, and only on success informs the shared
 * PostActionDispatcher through notifyPrimary. It then always passes the result to the listener,
 * whether the call succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * 社区添加
 * 
 */
public final class AddCountTask implements PoolTask
{
	private int								pid;
	private ThreadCountListener				listener;
	private PostActionDispatcher	countCache;

	/**
	 * 构造
	 * 
	 * @param pid
	 *            pid
	 * @param listener
	 *            listener
	 * @param countCache
	 *            count cache
	 */
	public AddCountTask(int pid, ThreadCountListener listener, PostActionDispatcher countCache)
	{
		this.pid = pid;
		this.listener = listener;
		this.countCache = countCache;
	}

	@Override
	public void run()
	{
		RequestContentResult<Count> result = new CommunityApi().addCollection(pid);
		if (result.getResultCode().isSuccess())
		{
			// This runs before the listener, so the registered post-action callbacks are informed
			// first. CommunityManager.addCount supplies its tid as this pid.
			countCache.notifyPrimary(pid);
		}
		listener.onResult(result);
	}
}
