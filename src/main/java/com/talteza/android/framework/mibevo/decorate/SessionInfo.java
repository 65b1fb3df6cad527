/*
 * Holds the data of one video session. decode() decrypts roomPwd and videoPwd in place with the
 * last 24 characters of secode as key, and returns this so calls can be chained.
 */
package com.talteza.android.framework.mibevo.decorate;

import android.text.TextUtils;

import talteza.android.library.utils.LogUtil;

public class SessionInfo {

	public int ucid;
	public String requestCode;

	public String roomId;
	public String videoType;
	public String videoAcct;
	public String videoPwd;
	public String roomUrl;
	public String roomPwd;
	public String seatCode;
	public String secode;

	/** 密钥串 */
	public String keyStr;

	/** 解密 */
	public SessionInfo decode() {
		// A non-empty secode must have at least 24 characters, or substring throws.
		if (TextUtils.isEmpty(secode)) {
			LogUtil.d("secode码为空，无法解码部分属性");
			return this;
		}
		// 密钥取secode的末尾24个字符
		keyStr = secode.substring(secode.length() - 24);

		if (!TextUtils.isEmpty(roomPwd)){
			roomPwd = DESedeUtils.decode(roomPwd, keyStr);
		}

		if (!TextUtils.isEmpty(videoPwd))
			videoPwd = DESedeUtils.decode(videoPwd, keyStr);
		return this;
	}

	/**
	 * A password that failed to decrypt becomes "", which makes this false.
	 */
	public boolean isGuestMode() {
		return !TextUtils.isEmpty(roomUrl) && !TextUtils.isEmpty(roomPwd);
	}

}
