/*
 * Uploads a recorded voice message for one question and reports the outcome through
 * VoiceAskCallback. run calls QuestionApi.uploadVoice with the question id and the message's local
 * file path. On success it updates the EMVoiceMessageBody in place. It then calls the callback in
 * every case.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.b.VoiceAskCallback;
import com.belvimex.xy.doctor.engine.question.bean.EyAskVoice;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;

/**
 * description 上传录音
 *
 */
public final class VoiceAskTask implements PoolTask {
	private int questionId = 0;
	private EMVoiceMessageBody voiceMessage = null;
	private VoiceAskCallback callback = null;
	
	public VoiceAskTask(int p_questionId, EMVoiceMessageBody p_voiceMessage, VoiceAskCallback p_callback) {
		questionId = p_questionId;
		voiceMessage = p_voiceMessage;
		callback = p_callback;
	}
	
	@Override
	public final void run() {
		// This sends the current local path. A null voiceMessage passed to the constructor would
		// throw here before the callback runs.
		RequestContentResult<PwEyAsk> result = new QuestionApi().uploadVoice(questionId, voiceMessage.getLocalUrl());
		if (result.getResultCode().isSuccess()) {
			// On success the content is cast to EyAskVoice. The local path is replaced with what
			// saveAudioData returns, given the server ask_url and the old local path, which is
			// read as an argument before it is overwritten.
			voiceMessage.setLocalUrl(AudioLoader.getInstance().saveAudioData(
					((EyAskVoice) result.getContent()).getAsk_url(), voiceMessage.getLocalUrl()));
			voiceMessage.setNetUrl(((EyAskVoice) result.getContent()).getAsk_url());
		}
		// This is reached on failure as well, so the callback must check the result code itself.
		callback.onResult(result);
	}
}
