package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.ThreadTitleListener;
import com.belvimex.xy.common.engine.community.bean.Getthreadstitle;

/**
 * 主题详情
 * 
 */
public final class ThreadsTitleTask implements PoolTask
{
	/**
	 * Requests one page of thread detail through getThreadsDetail, using the forum id, page, page
	 * size and order stored at construction. It forwards the result unchecked.
	 */
	private int					forumId;
	private int					page;
	/**
	 * CommunityManager.fetchThreadsTitle passes its order argument here and its index argument as
	 * order, so a call such as (3, 1, 10, 2) sends page size 10 and order 2.
	 */
	private int					pageSize;
	private int					order;
	private ThreadTitleListener	listener;

	/**
	 * 构造器
	 * 
	 * @param forumId
	 *            forum id
	 * @param page
	 *            in page
	 * @param pageSize
	 *            number in page
	 * @param order
	 *            order
	 * @param listener
	 *            listener
	 */
	public ThreadsTitleTask(int forumId, int page, int pageSize, int order, ThreadTitleListener listener)
	{
		this.forumId = forumId;
		this.page = page;
		this.pageSize = pageSize;
		this.order = order;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<Getthreadstitle> result = new CommunityApi().getThreadsDetail(forumId, page, pageSize,
				order);
		listener.onResult(result);
	}
}
