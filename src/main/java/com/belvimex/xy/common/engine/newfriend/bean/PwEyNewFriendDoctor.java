/*
 * Holds one entry of the new-friend contact list as read from or written to JSON. It adds a
 * contact name, phone number and read flag to the inherited doctor fields. Unknown JSON keys are
 * skipped when reading, and null fields are left out when writing.
 */
package com.belvimex.xy.common.engine.newfriend.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新朋友通讯录列表对应的Javabean
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyNewFriendDoctor extends PwEyDoctorInfoBase {

	private String contactName;

	private String phone;

	private boolean isRead;

	public String getContactName() {
		return contactName;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * The JSON key "read" is mapped to this setter, so a reply with "read": true sets isRead.
	 */
	@JsonProperty("read")
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
