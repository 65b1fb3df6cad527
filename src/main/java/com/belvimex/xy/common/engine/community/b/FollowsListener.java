/*
 * Callback interface for a page of Myfollows entries; FollowsTask.run calls onResult with the
 * result of CommunityApi.getMyFollows, unchecked.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfollows;

import java.util.List;

/**
 * Title: 我关注的人的回调
 */
public interface FollowsListener {
	public void onResult(RequestContentResult<List<Myfollows>> result);
}
