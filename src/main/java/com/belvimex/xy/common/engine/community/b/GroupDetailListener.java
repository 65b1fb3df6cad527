/*
 * Callback interface whose onResult receives a group's details as a result that wraps one
 * Getgroupdetail, whether the request succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Getgroupdetail;

/**
 * @Description: 获取圈子详情回调
 */
public interface GroupDetailListener {
	public void onResult(RequestContentResult<Getgroupdetail> result);
}
