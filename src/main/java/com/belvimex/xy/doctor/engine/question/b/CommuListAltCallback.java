/*
 * Single-method callback that receives a finished request result whose content is a list of
 * Getcommulist entries. It has the same signature as CommuListCallback.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;

import java.util.List;

/**
 * description 获取沟通列表的回调
 * 
 */
public interface CommuListAltCallback {
	public void onResult(RequestContentResult<List<Getcommulist>> result);
}
