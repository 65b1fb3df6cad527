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
	private int							pid;
	private int							type;
	private String						keyword;
	private int							page;
	private int							pageSize;
	private ReplyCountListener			listener;
	private PostActionDispatcher countCache;

	/**
	 * 构造器
	 * 
	 * @param pid
	 *            id
	 * @param type
	 *            type
	 * @param keyword
	 *            keyword
	 * @param page
	 *            page
	 * @param pageSize
	 *            page size
	 * @param listener
	 *            listener
	 * @param countCache
	 *            count cache
	 */
	public CountQueryTask(int pid, int type, String keyword, int page, int pageSize, ReplyCountListener listener,
			PostActionDispatcher countCache)
	{
		this.pid = pid;
		this.type = type;
		this.keyword = keyword;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
		this.countCache = countCache;
	}

	@Override
	public void run()
	{
		// Blocks the pool thread until the count comes back.
		RequestContentResult<Count> result = new CommunityApi().doLike(pid, type, keyword, page, pageSize);
		if (result.getResultCode().isSuccess())
		{
			// Only on success; getContent is assumed to hold a Count then. page is sent with the
			// count.
			countCache.notifyCount(page, result.getContent().getCount());
		}
		// Called after the callbacks, and on failure as well.
		listener.onResult(result);
	}
}
