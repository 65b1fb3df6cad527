/*
 * Single-method callback that is handed the finished request result, whose content is a single
 * PwEyAsk.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;

/**
 * description 发送消息的回调
 *
 */
public interface PwEyAskCallback {
	public void onResult(RequestContentResult<PwEyAsk> result);
}
