/*
 * Meeting target for joinVideo: meetingId is required, and meetingPwd is Base64-encoded before it
 * is sent.
 */
package com.talteza.android.framework.mibevo.decorate;

public class VideoMeeting {
	/**
	 * 会议号
	 */
	public String meetingId;
	/**
	 * 会议密码
	 */
	public String meetingPwd;
	/**
	 * 会议类型
	 */
	public String meetingType;
}
