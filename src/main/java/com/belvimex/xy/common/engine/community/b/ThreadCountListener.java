/*
 * Callback interface whose onResult receives a thread-count request's outcome as a result that
 * wraps a Count.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Count;

/**
 * Description: 获取帖子数 回调
 */
public interface ThreadCountListener {
    public void onResult(RequestContentResult<Count> result);
}
