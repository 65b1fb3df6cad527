/*
 * Immutable set of recording parameters: three time lengths plus MediaRecorder source, output
 * format, encoder, channel count, sample rate and bit rate. The Builder holds defaults, and each
 * setter changes one value and returns the builder for chaining. build copies everything into
 * final fields, and the no-argument constructor gives the defaults directly.
 */
package com.belvimex.app.wechat.config;

import android.media.MediaRecorder;

/**
 * 语音录制参数类
 */
public class AudioRecorderOptions {

	public static class Builder {

		/**
		 * Defaults are a minimum of 0.5, a maximum of 60 and a tip time of 50. minTimeLength has
		 * no setter, so every built instance has 0.5.
		 */
		private double minTimeLength = 0.5;
		private double maxTimeLength = 60;
		private double tipTime = 50;

		private int audiosorce = MediaRecorder.AudioSource.MIC;
		/**
		 * Output format and encoder both default to AMR_NB, recorded in mono at 8000 samples per
		 * second from the microphone.
		 */
		private int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
		/**
		 * 默认为AMR_NB
		 */
		private int audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
		private int audioChannels = 1;
		private int audioSamplingRate = 8000;
		/**
		 * Stored and copied as given; getSetAudioEncodingBitRate returns this same number, 64 by
		 * default.
		 */
		private int setAudioEncodingBitRate = 64;

		/**
		 * Empty; build calls it before constructing the options.
		 */
		private void init() {

		}

		public Builder() {

		}

		/**
		 * 一般情况下设置为单通道
		 * 
		 * @param audiochannel
		 *            default is 1
		 */
		public Builder audioChannels(int audiochannel) {
			this.audioChannels = audiochannel;
			return this;
		}

		/**
		 * 一般默认使用AMR
		 * 
		 * @param audioencoder
		 *            default is amr
		 */
		public Builder audioEncoder(int audioencoder) {
			this.audioEncoder = audioencoder;
			return this;
		}

		/**
		 * 8K = 8000
		 * 
		 * @param audioSamplingRate
		 *            default is 8000
		 */
		public Builder audioSamplingRate(int audioSamplingRate) {
			this.audioSamplingRate = audioSamplingRate;
			return this;
		}

		public Builder audiosorce(int audiosorce) {
			this.audiosorce = audiosorce;
			return this;
		}

		public AudioRecorderOptions build() {
			init();
			return new AudioRecorderOptions(this);
		}

		/**
		 * Takes an int although the field is a double, so only whole values can be set; for
		 * example, maxTimeLength(30) stores 30.0.
		 */
		public Builder maxTimeLength(int maxTimeLength) {
			this.maxTimeLength = maxTimeLength;
			return this;
		}

		public Builder outputFormat(int outputformat) {
			this.outputFormat = outputformat;
			return this;
		}

		/**
		 * default is 64
		 */
		public Builder setAudioEncodingBitRate(int setAudioEncodingBitRate) {
			this.setAudioEncodingBitRate = setAudioEncodingBitRate;
			return this;
		}

		/**
		 * Like maxTimeLength, an int widened to the double field, so tipTime(45) stores 45.0.
		 */
		public Builder tipTime(int tipTime) {
			this.tipTime = tipTime;
			return this;
		}

	}

	final double maxTimeLength;
	final double tipTime;
	final int audiosorce;
	final int outputFormat;
	final int audioEncoder;
	final int audioChannels;
	final int audioSamplingRate;
	final int setAudioEncodingBitRate;
	final double minTimeLength;

	/**
	 * Builds from a fresh Builder, giving 0.5, 60, 50, MIC, AMR_NB, AMR_NB, 1 channel, 8000 and
	 * 64.
	 */
	public AudioRecorderOptions() {
		this(new AudioRecorderOptions.Builder());
	}

	public AudioRecorderOptions(Builder builder) {
		super();
		this.maxTimeLength = builder.maxTimeLength;
		this.tipTime = builder.tipTime;
		this.audiosorce = builder.audiosorce;
		this.outputFormat = builder.outputFormat;
		this.audioEncoder = builder.audioEncoder;
		this.audioChannels = builder.audioChannels;
		this.audioSamplingRate = builder.audioSamplingRate;
		this.setAudioEncodingBitRate = builder.setAudioEncodingBitRate;
		this.minTimeLength = builder.minTimeLength;
	}

	public int getAudioChannels() {
		return audioChannels;
	}

	public int getAudioEncoder() {
		return audioEncoder;
	}

	public int getAudioSamplingRate() {
		return audioSamplingRate;
	}

	public int getAudiosorce() {
		return audiosorce;
	}

	public double getMaxTimeLength() {
		return maxTimeLength;
	}

	/**
	 * 获取最小录音时长
	 */
	public double getMinTimeLength() {
		return minTimeLength;
	}

	public int getOutputFormat() {
		return outputFormat;
	}

	public int getSetAudioEncodingBitRate() {
		return setAudioEncodingBitRate;
	}

	public double getTipTime() {
		return tipTime;
	}

}
