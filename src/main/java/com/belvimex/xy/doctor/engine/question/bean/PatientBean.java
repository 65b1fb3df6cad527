/*
 * Holds one patient entry: an id, name and head icon, together with a content text, an ask type, a
 * count, a created-time string and a numeric timestamp. Jackson fills it from JSON and skips
 * unknown keys. On output it writes only the non-null references, while the int and double fields
 * are always written.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PatientBean extends JacksonBeanBase implements Cloneable, Serializable
{
	/**
	 * Here ask_type is a plain int. Unlike PwEyAsk, no subtype is chosen from it; the number is
	 * only stored and read back.
	 */
	private int ask_type;
	private String content;
	private int count;
	private String created_time;
	private HeadIcon patient_icon;
	private int patient_id;
	private String patient_name;
	/**
	 * The timestamp is a double, so a JSON number with a fraction keeps that fraction.
	 * created_time holds a time separately as text.
	 */
	private double timestamp;

	public int getAsk_type() {
		return this.ask_type;
	}

	public String getContent() {
		return this.content;
	}

	public int getCount() {
		return this.count;
	}

	public String getCreated_time() {
		return this.created_time;
	}

	public HeadIcon getPatient_icon() {
		return this.patient_icon;
	}

	public int getPatient_id() {
		return this.patient_id;
	}

	public String getPatient_name() {
		return this.patient_name;
	}

	public double getTimestamp() {
		return this.timestamp;
	}

	public void setAsk_type(int ask_type) {
		this.ask_type = ask_type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setPatient_icon(HeadIcon patient_icon) {
		this.patient_icon = patient_icon;
	}

	public void setPatient_id(int patient_id) {
		this.patient_id = patient_id;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
}
