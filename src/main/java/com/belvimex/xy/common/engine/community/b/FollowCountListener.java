/*
 * Callback interface with one method, onResult, which receives the outcome of a follow-count
 * request as a result that wraps a Count.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * Description: 获取关注数 回调接口
 */
public interface FollowCountListener {
    public void onResult(RequestContentResult<Count> result);
}
