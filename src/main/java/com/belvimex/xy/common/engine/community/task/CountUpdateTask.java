/*
 * Calls doDelLike with the type and pid. Only on success does it pass the pid and the returned
 * count to notifySecondaryPair. It then reports the result to the listener either way.
 * CommunityManager.fetchCountAndUpdate creates this task with the shared dispatcher.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FansCountListener;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * 缓存更新
 * 
 */
public final class CountUpdateTask implements PoolTask
{
	private int						type;
	private int						pid;
	private FansCountListener		listener;
	private PostActionDispatcher countCache;

	/**
	 * 构造
	 * 
	 * @param type
	 *            type
	 * @param pid
	 *            id
	 * @param listener
	 *            listener
	 * @param countCache
	 *            count cache
	 */
	public CountUpdateTask(int type, int pid, FansCountListener listener, PostActionDispatcher countCache)
	{
		this.type = type;
		this.pid = pid;
		this.listener = listener;
		this.countCache = countCache;
	}

	@Override
	public void run()
	{
		RequestContentResult<Count> result = new CommunityApi().doDelLike(type, pid);
		if (result.getResultCode().isSuccess())
		{
			// getContent is read only inside this success branch, so the content of a failed
			// result is never dereferenced here.
			countCache.notifySecondaryPair(pid, result.getContent().getCount());
		}
		listener.onResult(result);
	}
}
