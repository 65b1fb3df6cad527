/*
 * Callback interface whose onResult receives a thread list as a result that wraps a list of
 * Threads, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
* @Description:获取帖子列表 回调接口
*/
public interface ThreadListListener {
    public void onResult(RequestContentResult<List<Threads>> result);
}
