/*
 * Single-method callback that is handed the finished request result, whose content is a list of
 * Getcommulist message entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;

import java.util.List;

/**
 * description 获取沟通列表回调
 * 
 */
public interface CommuListCallback {
	public void onResult(RequestContentResult<List<Getcommulist>> result);
}
