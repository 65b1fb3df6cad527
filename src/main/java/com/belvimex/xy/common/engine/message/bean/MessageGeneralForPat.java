/*
 * Groups four MessageGeneralStruts entries, each an unread count with its message detail, under
 * the JSON keys event_remind, hospital_remind, question_remind and system_notice. Any key missing
 * from the input leaves its field null, and null entries are dropped when the bean is written
 * back, so each getter can return null.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageGeneralForPat extends JacksonBeanBase {
	/**
	 * 活动提醒
	 */
	MessageGeneralStruts event_remind;
	/**
	 * 医院回复
	 */
	MessageGeneralStruts hospital_remind;
	/**
	 * 医生回复
	 */
	MessageGeneralStruts question_remind;
	/**
	 * 系统通知
	 */
	MessageGeneralStruts system_notice;
	
	public MessageGeneralStruts getEvent_remind() {
		return event_remind;
	}
	public MessageGeneralStruts getHospital_remind() {
		return hospital_remind;
	}
	public MessageGeneralStruts getQuestion_remind() {
		return question_remind;
	}
	public MessageGeneralStruts getSystem_notice() {
		return system_notice;
	}
	public void setEvent_remind(MessageGeneralStruts event_remind) {
		this.event_remind = event_remind;
	}
	public void setHospital_remind(MessageGeneralStruts hospital_remind) {
		this.hospital_remind = hospital_remind;
	}
	public void setQuestion_remind(MessageGeneralStruts question_remind) {
		this.question_remind = question_remind;
	}
	public void setSystem_notice(MessageGeneralStruts system_notice) {
		this.system_notice = system_notice;
	}
}
