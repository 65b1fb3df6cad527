/*
 * Receives playback state, buffering progress percentages and completion of a synthesis run.
 */
package com.belvimex.iflytek.synthesizer;

/**
 * 合成回调监听
 */
public interface SynthesizerCallback {
	public void speakBegin();
	public void speakPaused();
	public void speakResume();
	/**
	 * @param errorStr 错误信息，成功时为空字符串
	 */
	public void completed(String errorStr);
	
	public void speakProgress(int percent);
}
