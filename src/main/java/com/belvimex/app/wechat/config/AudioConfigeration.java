/*
 * Holds one recorder configuration and one player configuration side by side as a plain mutable
 * container. Both fields start null and are filled only through the setters, so callers must set
 * them before reading.
 */
package com.belvimex.app.wechat.config;

/**
 * 语音播放基本配置类
 */
public class AudioConfigeration {
	private AudioRecorderConfigeration audioRecorderConfigeration;
	private AudioPlayerConfigeration auidoPlayerConfigeration;

	public AudioRecorderConfigeration getAudioRecorderConfigeration() {
		return audioRecorderConfigeration;
	}

	public AudioPlayerConfigeration getAuidoPlayerConfigeration() {
		return auidoPlayerConfigeration;
	}

	public void setAudioRecorderConfigeration(
			AudioRecorderConfigeration audioRecorderConfigeration) {
		this.audioRecorderConfigeration = audioRecorderConfigeration;
	}

	public void setAuidoPlayerConfigeration(
			AudioPlayerConfigeration auidoPlayerConfigeration) {
		this.auidoPlayerConfigeration = auidoPlayerConfigeration;
	}
}
