/*
 * Pool task that searches groups by keyword, one page of pageSize entries at a time, and hands the
 * Groupsearch list result to a GroupSearchListener. The run method builds its own CommunityApi and
 * passes the result on unchecked, success or failure, so the listener runs on the pool thread.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.GroupSearchListener;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;

import java.util.List;

/**
 * Title: 搜索圈子请求任务类
 */
public final class GroupSearchTask implements PoolTask {
	private String keyword;
	private int page;
	private int pageSize;
	private GroupSearchListener listener;

	public GroupSearchTask(String keyword, int page, int pageSize, GroupSearchListener listener) {
		this.keyword = keyword;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
		RequestContentResult<List<Groupsearch>> result = communityApi.searchGroups(keyword, page, pageSize);
		listener.onResult(result);
	}
}
