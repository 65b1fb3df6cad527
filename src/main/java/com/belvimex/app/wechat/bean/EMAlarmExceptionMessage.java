/*
 * Holds an alarm-exception message body: its text and an integer state, with the three constants
 * naming the values 0, 1 and 2.
 */
package com.belvimex.app.wechat.bean;

public class EMAlarmExceptionMessage extends EMMessageBody {

	/**
	 * 未添加
	 */
	public static final int UN_ADD = 0;
	/**
	 * 异常
	 */
	public static final int EXCEPTION = 1;
	/**
	 * 无异常
	 */
	public static final int NO_EXCEPTION = 2;

	private String message; // 内容
	/**
	 * The setter does not check this against the constants, and a new body starts at 0 (UN_ADD).
	 */
	private int untoward_state;// 状态 0无 1异常 2无异常

	public String getMessage() {
		return message;
	}

	public int getUntoward_state() {
		return untoward_state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUntoward_state(int untoward_state) {
		this.untoward_state = untoward_state;
	}

}
