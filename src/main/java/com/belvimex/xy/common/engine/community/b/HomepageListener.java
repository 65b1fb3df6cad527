/*
 * Callback interface whose onResult receives the community home page as a result that wraps one
 * Homepage object, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Homepage;

/**
 * Description: 获取社区首页 回调
 */
public interface HomepageListener {
    public void onResult(RequestContentResult<Homepage> result);
}
