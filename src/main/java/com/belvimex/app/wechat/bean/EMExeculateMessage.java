/*
 * Message body holding the execulateInfo string and an int flagNum, with no logic beyond get and
 * set; they start as null and 0.
 */
package com.belvimex.app.wechat.bean;

public class EMExeculateMessage extends EMMessageBody {

	private String execulateInfo;

	private int flagNum;

	public String getExeculateInfo() {
		return execulateInfo;
	}

	public int getFlagNum() {
		return flagNum;
	}

	public void setExeculateInfo(String execulateInfo) {
		this.execulateInfo = execulateInfo;
	}

	public void setFlagNum(int flagNum) {
		this.flagNum = flagNum;
	}

}
