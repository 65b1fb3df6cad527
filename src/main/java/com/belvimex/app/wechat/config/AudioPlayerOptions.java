/*
 * Decides which audio stream playback uses: the ring stream for the loudspeaker and the voice-call
 * stream for the earpiece. The choice comes from Builder.isSpeakerOn, or, if that was never
 * called, from a boolean in the app's private preference file, read once at build time. The built
 * object keeps that snapshot, while isPlayModeSpeakerOn reads the preference again on each call,
 * so the two can differ after the stored setting changes.
 */
package com.belvimex.app.wechat.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.belvimex.plugin.ui.base.GlobalApplication;

/**
 * 语音播放参数配置类
 */
public class AudioPlayerOptions {

	public static class Builder {
		public static final String AUDIO_SETTING_FILE = "audio_setting";
		/**
		 * 判断是喇叭还是听筒的key
		 */
		public static final String SETTING_IS_SPEAKERON = "isSpeakerOn";

		private Context context = GlobalApplication.getAppContext();
		/**
		 * Boxed so that null means the caller never chose, which makes chooseSpeaker fall back to
		 * the stored preference.
		 */
		private Boolean isSpeakerOn;
		/**
		 * 音频管理的流通道，此处在喇叭和听筒之间抉择
		 */
		private int audioStreamType;

		private void chooseSpeaker() {
			if (isSpeakerOn == null) {
				isSpeakerOn = isPlayModeSpeakerOnInLocal();
			}
			if (isSpeakerOn) {

				audioStreamType = AudioManager.STREAM_RING;
			} else {
				audioStreamType = AudioManager.STREAM_VOICE_CALL;
			}

		}

		private void init() {
			chooseSpeaker();
		}

		public AudioPlayerOptions build() {
			init();
			return new AudioPlayerOptions(this);
		}

		public boolean isPlayModeSpeakerOnInLocal() {
			SharedPreferences sp = GlobalApplication.getInstance()
					.getSharedPreferences(AUDIO_SETTING_FILE,
							Context.MODE_PRIVATE);
			// Returns true, meaning the loudspeaker, when nothing has been stored yet.
			return sp.getBoolean(SETTING_IS_SPEAKERON, true);
		}

		public Builder isSpeakerOn(boolean isSpeakerOn) {
			this.isSpeakerOn = isSpeakerOn;
			if (isSpeakerOn) {

				audioStreamType = AudioManager.STREAM_RING;
			} else {
				audioStreamType = AudioManager.STREAM_VOICE_CALL;
			}
			return this;
		}
	}

	final Builder builder;

	final Context context;
	private final int audioStreamType;
	private final boolean isSpeakerOn;

	public AudioPlayerOptions(Builder builder) {
		this.builder = builder;

		context = builder.context;
		isSpeakerOn = builder.isSpeakerOn;
		audioStreamType = builder.audioStreamType;
	}

	public int getAudioStreamType() {
		return audioStreamType;
	}

	public boolean isPlayModeSpeakerOn() {
		return builder.isPlayModeSpeakerOnInLocal();
	}

	public boolean isSpeakerOn() {
		return isSpeakerOn;
	}

}
