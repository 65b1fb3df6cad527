/*
 * Callback interface whose onResult receives a thread's title data as a result that wraps one
 * Getthreadstitle.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Getthreadstitle;

/**
 * Description: 获取帖子标题 回调接口
 */
public interface ThreadTitleListener {
    public void onResult(RequestContentResult<Getthreadstitle> result);
}
