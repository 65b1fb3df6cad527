/*
 * Callback interface whose onResult receives second-level replies as a result that wraps one
 * Getthreadsreplysub, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreplysub;

/**
 * Description:获取二级回复列表 回调接口
 */
public interface ThreadReplySubListener {
    public void onResult(RequestContentResult<Getthreadsreplysub> result);
}
