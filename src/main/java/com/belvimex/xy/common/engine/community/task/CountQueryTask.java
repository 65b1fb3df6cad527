package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.b.ReplyCountListener;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * 缓存查询
 * 
 */
public final class CountQueryTask implements PoolTask
{
	private int							type;
	private int							touid;
	private String						content;
	private int							tid;
	private int							pid;
	private ReplyCountListener			listener;
	private PostActionDispatcher countCache;

	/**
	 * 构造器
	 * 
	 * @param type
	 *            type
	 * @param touid
	 *            the user the like goes to
	 * @param content
	 *            content
	 * @param tid
	 *            thread id
	 * @param pid
	 *            reply id
	 * @param listener
	 *            listener
	 * @param countCache
	 *            count cache
	 */
	public CountQueryTask(int type, int touid, String content, int tid, int pid, ReplyCountListener listener,
			PostActionDispatcher countCache)
	{
		this.type = type;
		this.touid = touid;
		this.content = content;
		this.tid = tid;
		this.pid = pid;
		this.listener = listener;
		this.countCache = countCache;
	}

	@Override
	public void run()
	{
		// Blocks the pool thread until the count comes back.
		RequestContentResult<Count> result = new CommunityApi().doLike(type, touid, content, tid, pid);
		if (result.getResultCode().isSuccess())
		{
			// Only on success; getContent is assumed to hold a Count then. tid is sent with the
			// count.
			countCache.notifyCount(tid, result.getContent().getCount());
		}
		// Called after the callbacks, and on failure as well.
		listener.onResult(result);
	}
}
