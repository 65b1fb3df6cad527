/*
 * Identity of the person joining: joinVideo requires a mobile number or an email, but sends only
 * participantName as the display name.
 */
package com.talteza.android.framework.mibevo.decorate;

public class VideoParticipant {
	/**
	 * 参会人的名称
	 */
	public String participantName;
	/**
	 * 参会人的手机号
	 * 注：participantMobile、participantEmail至少需要一个参数有值
	 */
	public String participantMobile;
	/**
	 * 参会人的邮箱
	 */
	public String participantEmail;
}
