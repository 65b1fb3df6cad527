/*
 * Callbacks that follow one audio playback, each carrying the URL being played: prepare, playing,
 * cancel, stop, or error with a message code.
 */
package com.belvimex.app.wechat.listener;

public interface AudioPlayListener {
	public void onPrepare(String mPlayingUrl);

	public void onPlaying(String mPlayingUrl);

	public void onCancel(String mPlayingUrl);

	public void onStop(String mPlayingUrl);

	public void onError(String mPlayingUrl, String msgCode);
}
