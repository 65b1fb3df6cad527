package com.belvimex.iflytek.recognizer;

import com.iflytek.cloud.RecognizerResult;

/**
 * 语音识别回调接口  
 */
public interface RecognizerCallback {
	/**
	 * 开始说话
	 */
	public void beginOfRecognizer();
	/**
	 * 结束说话
	 */
	public void endOfRecognizer();
	/**
	 * 错误
	 */
	public void error(String errorStr);
	/**
	 * 成功
	 */
	public void onRecognizerSuccess(RecognizerResult result,boolean isLast);
}
