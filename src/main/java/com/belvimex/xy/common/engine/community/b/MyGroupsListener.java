/*
 * Callback interface for the Mygroups list; MyGroupsTask.run calls onResult with the result of
 * CommunityApi.getMyGroups, success or failure alike.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Mygroups;

import java.util.List;

/**
 * Description: 获取我的圈子列表 回调接口
 */
public interface MyGroupsListener {
    public void onResult(RequestContentResult<List<Mygroups>> result);
}
