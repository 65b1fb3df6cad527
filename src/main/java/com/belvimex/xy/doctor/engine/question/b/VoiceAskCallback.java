/*
 * Invoked at the end of VoiceAskTask.run with the upload result, whatever its result code.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;

/**
 * description 发送录音的回调
 * 
 */
public interface VoiceAskCallback {
	public void onResult(RequestContentResult<PwEyAsk> result);
}
