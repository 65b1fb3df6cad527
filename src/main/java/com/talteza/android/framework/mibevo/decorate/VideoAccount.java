/*
 * Plain holder for a video account's code, password, id and name.
 */
package com.talteza.android.framework.mibevo.decorate;

public class VideoAccount {

	/**
	 * Vidyo账号
	 */
	public String accountCode;
	/**
	 * Vidyo密码
	 */
	public String accountPwd;

	public String accountId;
	public String accountName;
	

}
