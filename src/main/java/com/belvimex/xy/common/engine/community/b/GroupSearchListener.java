/*
 * Callback interface for a page of Groupsearch matches; GroupSearchTask.run calls onResult with
 * the result of CommunityApi.searchGroups, unchecked.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;

import java.util.List;

/**
 * Description:搜索圈子 回调函数
 */
public interface GroupSearchListener {
	public void onResult(RequestContentResult<List<Groupsearch>> result);
}
