/*
 * Pool task that fetches one page of recommended groups through ForumApi and passes the result to
 * GroupListCallback.
 */
package com.belvimex.xy.doctor.engine.forum.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.forum.api.ForumApi;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.doctor.engine.forum.callback.GroupListCallback;

import java.util.List;

public final class RecommendedGroupsTask implements PoolTask {
	private int page;
	private int perpage;
	private GroupListCallback callback;
/**
 * 根据分页获取推荐群组
 * @param page
 * @param perpage
 * @param callback
 */
	public RecommendedGroupsTask(int page, int perpage,
			GroupListCallback callback) {
		super();
		this.page = page;
		this.perpage = perpage;
		this.callback = callback;
	
	}

	@Override
	public void run() {
		// Request and callback both run on the thread executing run; the result is forwarded as
		// is, failure included.
		RequestContentResult<List<Getrecommendgroups>> result=new ForumApi().getRecommendGroups(page, perpage);
		callback.onGroupsLoaded(result);

	}

}
