/*
 * Callback interface for a page of Myfollowsdoc entries; FollowsDocTask.run calls onResult with
 * the result of CommunityApi.getMyFollowsDoc, whether it succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;

import java.util.List;

/**
 * Description: 我的关注的医生的回调接口
 */
public interface FollowsDocListener {
	public void onResult(RequestContentResult<List<Myfollowsdoc>> result);
}
