/*
 * Single-method callback that is handed the finished request result, whose content is a single
 * Getquestionpriv.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;

/**
 * description 检查提问权限的回调
 * 
 */
public interface QuestionPrivCallback {
	public void onResult(RequestContentResult<Getquestionpriv> result);
}
