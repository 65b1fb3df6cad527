/*
 * Keeps one process-wide AudioPlayerOptions on a shared instance that is created when the class
 * loads. The options stay null until setAudioPlayerOptions is called.
 */
package com.belvimex.app.wechat.config;

/**
 * 存放全局播放参数的类
 */
public class AudioPlayOptionCareTaker {
	public static AudioPlayOptionCareTaker audioPlayOptionCareTaker = new AudioPlayOptionCareTaker();
	private AudioPlayerOptions audioPlayerOptions;
	public static AudioPlayOptionCareTaker getInstance(){
		return audioPlayOptionCareTaker;
	}
	public AudioPlayerOptions getAudioPlayerOptions() {
		return audioPlayerOptions;
	}
	public void setAudioPlayerOptions(AudioPlayerOptions audioPlayerOptions) {
		this.audioPlayerOptions = audioPlayerOptions;
	}
}
