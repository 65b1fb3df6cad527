/*
 * Holds an alarm message body: its text and a click state, with UN_CLICK and CLICK naming the
 * values 0 and 1.
 */
package com.belvimex.app.wechat.bean;

public class EMAlarmMessage extends EMMessageBody {

	/**
	 * 未点击
	 */
	public static final int UN_CLICK = 0;
	/**
	 * 已点击
	 */
	public static final int CLICK = 1;

	private String message; // 提醒内容

	/**
	 * Starts at 0 (UN_CLICK) until set, and the setter accepts any int.
	 */
	private int click_state; // 提醒查看状态 0未点击 1已点击

	public int getClick_state() {
		return click_state;
	}

	public String getMessage() {
		return message;
	}

	public void setClick_state(int click_state) {
		this.click_state = click_state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
