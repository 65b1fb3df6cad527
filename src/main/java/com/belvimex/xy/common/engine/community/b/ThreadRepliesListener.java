/*
 * Callback interface whose onResult receives a thread's replies as a result that wraps a list of
 * Getthreadsreply entries, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreply;

import java.util.List;

/**
 * Description: 获取帖子回复帖子列表 回调接口
 */
public interface ThreadRepliesListener {
    public void onResult(RequestContentResult<List<Getthreadsreply>> result);
}
