/*
 * Pool task that fetches one page of groups of a given type through ForumApi and passes the result
 * to MyGroupsCallback.
 */
package com.belvimex.xy.doctor.engine.forum.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.forum.api.ForumApi;
import com.belvimex.xy.doctor.engine.forum.bean.Mygroupsbytype;
import com.belvimex.xy.doctor.engine.forum.callback.MyGroupsCallback;

import java.util.List;

public final class MyGroupsTask implements PoolTask {
	private int type;
	private int page;
	private int perpage;
	private MyGroupsCallback callback;
/**
 * 根据群组类型和分页获取 我的群组
 * @param type
 * @param page
 * @param perpage
 * @param callback
 */
	public MyGroupsTask(int type, int page, int perpage,
			MyGroupsCallback callback) {
		super();
		this.type = type;
		this.page = page;
		this.perpage = perpage;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The request runs on the thread executing run, and the callback is invoked on that same
		// thread with the result as returned, failure included.
		RequestContentResult<List<Mygroupsbytype>> result=new ForumApi().getMyGroupsByType(type, page, perpage);
		callback.onMyGroupsLoaded(result);
		
	}

}
