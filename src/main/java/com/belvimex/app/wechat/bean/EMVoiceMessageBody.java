/*
 * Voice message body: local recording path, network path, duration, read flag and an optional
 * text, plus the head icon inherited from EMMessageBody.
 */
package com.belvimex.app.wechat.bean;

/**
 * 语音消息体
 *
 */
public class EMVoiceMessageBody extends EMMessageBody{
	private String localUrl;//本地线路，用于存放录音的地址
	private String netUrl;//网络路径（原始路劲）
	/**
	 * Duration as passed by the voice factories in EMMessage; no unit is set here.
	 */
	private int length;
	/**
	 * The voice factories always set this true at creation.
	 */
	private boolean isRead;
	private String message;
	public int getLength() {
		return length;
	}
	public String getLocalUrl() {
		return localUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getNetUrl()
	{
		return netUrl;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public void setNetUrl(String netUrl)
	{
		this.netUrl = netUrl;
	}
}
