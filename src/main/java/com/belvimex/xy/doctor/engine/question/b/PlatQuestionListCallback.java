/*
 * Single-method callback that is handed the finished request result, whose content is a list of
 * Getplatquestionlist entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestionlist;

import java.util.List;

/**
 * description 获取平台提问列表的回调
 * 
 */
public interface PlatQuestionListCallback {
	public void onResult(RequestContentResult<List<Getplatquestionlist>> result);
}
