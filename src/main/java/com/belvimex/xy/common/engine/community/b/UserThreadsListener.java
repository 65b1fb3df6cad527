/*
 * Callback interface for a list of Threads; ThreadsFetchTask.run passes it the result of
 * CommunityApi.searchThreads.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
 * Description:获取用户发布的帖子列表 回调接口
 */
public interface UserThreadsListener {
    public void onResult(RequestContentResult<List<Threads>> result);
}
