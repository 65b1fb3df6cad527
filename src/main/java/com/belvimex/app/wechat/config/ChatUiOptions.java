/*
 * Immutable chat UI settings: bubble and send-button backgrounds as resource ids, the time gap for
 * showing message times, the count for the audio amplitude view, the maximum edit length and a
 * date pattern. The Builder holds defaults, each setter changes one value and returns the builder,
 * and build copies the values into final fields. The no-argument constructor gives the defaults.
 */
package com.belvimex.app.wechat.config;

import com.belvimex.app.wechat.R;

public class ChatUiOptions {

	public static class Builder {
		/**
		 * Send and receive backgrounds default to 0 when not set, unlike the send button, which
		 * defaults to a drawable resource.
		 */
		private int sendBackground;
		private int receiveBackground;
		private int sendButtonBackground = R.drawable.chat_send_btn_selector2;
		/**
		 * 默认在10s内不显示时间
		 */
		private float showTimeSpace = 10;
		/**
		 * 音频视图震动的次数
		 */
		private int amplitudeNum = 3;
		/**
		 * 文本编辑的最大长度
		 */
		private int editMaxNum = 100;

		/**
		 * 时间格式，默认
		 */
		private String dateFormat = "yyyy-MM-dd HH:mm:ss";

		public Builder() {

		}

		/**
		 * Empty; build calls it before constructing the options.
		 */
		private void init() {

		}

		public Builder amplitudeNum(int amplitudeNum) {
			this.amplitudeNum = amplitudeNum;
			return this;
		}

		public ChatUiOptions build() {
			init();
			return new ChatUiOptions(this);
		}

		public Builder dateFormat(String dateFormat) {
			this.dateFormat = dateFormat;
			return this;
		}

		public Builder editMaxNum(int editMaxNum) {
			this.editMaxNum = editMaxNum;
			return this;
		}

		public Builder receiveBackground(int receiveBackground) {
			this.receiveBackground = receiveBackground;
			return this;
		}

		public Builder sendBackground(int sendBackground) {
			this.sendBackground = sendBackground;
			return this;
		}

		public Builder sendButtonBackground(int sendButtonBackground) {
			this.sendButtonBackground = sendButtonBackground;
			return this;
		}

		/**
		 * 
		 * @param showTimeSpace
		 *            default is 10s
		 */
		public Builder showTimeSpace(float showTimeSpace) {
			this.showTimeSpace = showTimeSpace;
			return this;
		}

	}

	final int sendBackground;
	final int receiveBackground;
	final int sendButtonBackground;
	final float showTimeSpace;
	final int amplitudeNum;
	final int editMaxNum;
	final String dateFormat;

	/**
	 * Equivalent to new Builder().build(): backgrounds 0, the default send button drawable, a gap
	 * of 10, 3 amplitude steps, 100 characters and the default date pattern.
	 */
	public ChatUiOptions() {
		this(new Builder());
	}

	public ChatUiOptions(Builder builder) {
		super();
		this.sendBackground = builder.sendBackground;
		this.receiveBackground = builder.receiveBackground;
		this.sendButtonBackground = builder.sendButtonBackground;
		this.showTimeSpace = builder.showTimeSpace;
		this.amplitudeNum = builder.amplitudeNum;
		this.editMaxNum = builder.editMaxNum;
		this.dateFormat = builder.dateFormat;
	}

	public int getAmplitudeNum() {
		return amplitudeNum;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public int getEditMaxNum() {
		return editMaxNum;
	}

	public int getReceiveBackground() {
		return receiveBackground;
	}

	public int getSendBackground() {
		return sendBackground;
	}

	public int getSendButtonBackground() {
		return sendButtonBackground;
	}

	public float getShowTimeSpace() {
		return showTimeSpace;
	}

}
