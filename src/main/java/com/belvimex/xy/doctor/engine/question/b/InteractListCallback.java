/*
 * Single-method callback that is handed the finished request result, whose content is a list of
 * Getinteractlist entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;

import java.util.List;

/**
 * description 获取互动列表回调
 * 
 */
public interface InteractListCallback {
	public void onResult(RequestContentResult<List<Getinteractlist>> result);
}
