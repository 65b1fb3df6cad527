/*
 * Callback interface whose onResult receives a group's threads as a result that wraps a list of
 * Getgroupthreads, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;

import java.util.List;

/**
* @Description:获取圈子帖子 回调接口
*/
public interface GroupThreadsListener {
	public void onResult(RequestContentResult<List<Getgroupthreads>> result);
}
