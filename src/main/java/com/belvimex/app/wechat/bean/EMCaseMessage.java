/*
 * Message body that carries only an integer disease_id, which is 0 until set.
 */
package com.belvimex.app.wechat.bean;

public class EMCaseMessage extends EMMessageBody {

	private int disease_id; // 病例id

	public int getDisease_id() {
		return disease_id;
	}

	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}

}
