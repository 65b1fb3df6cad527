/*
 * Loads home page content through getNumsOfGroupTop, which takes no arguments, and passes the
 * result straight to the listener.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.HomepageListener;
import com.belvimex.xy.common.engine.community.bean.Homepage;

/**
 * 组内容
 * 
 */
public final class HomepageTask implements PoolTask
{
	private HomepageListener	listener;

	/**
	 * 构造器
	 * 
	 * @param listener
	 *            listener
	 */
	public HomepageTask(HomepageListener listener)
	{
		// The listener is the only state this task holds.
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<Homepage> result = new CommunityApi().getNumsOfGroupTop();
		listener.onResult(result);
	}
}
