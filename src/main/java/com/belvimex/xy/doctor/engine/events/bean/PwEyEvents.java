/*
 * Event detail bean read from JSON, extending the shared event base with event status, enrollment
 * state, a nested medicine and medicine factory, and a type name. Unknown JSON fields are skipped,
 * and null fields are left out when serialized.
 */
package com.belvimex.xy.doctor.engine.events.bean;

import com.belvimex.xy.common.engine.events.bean.PwEyEventsBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyEvents extends PwEyEventsBase {

	public static final String EVENT_STATU_NOT_START = "not_start";
	public static final String EVENT_STATU_UNDER_WAY = "under_way";
	public static final String EVENT_STATU_END = "end";
	/**
	 * Enrollment codes are strings, so is_enrolled must be compared with equals against "-1", "0"
	 * and so on, not parsed as ints.
	 */
	public static final String EVENT_ISENROLLED_NO = "-1";
	public static final String EVENT_ISENROLLED_YES = "0";
	public static final String EVENT_ISENROLLED_YES_PASS = "1";
	public static final String EVENT_ISENROLLED_YES_NOTPASS = "2";
	
	/**
	 * These int codes are not stored by any field declared in this class.
	 */
	public static final int EVENT_TYPE_DOCTOR_TRAIN = 1;
	public static final int EVENT_TYPE_PATIENT_EDU = 2;
	public static final int EVENT_TYPE_MEDICINE = 3;
	
	private String doc_event_statu;// 活动状态，取值见 EVENT_STATU_*
	private String is_enrolled;// 报名状态，取值见 EVENT_ISENROLLED_*
	/**
	 * Nested JSON objects map to the doctor-side subclasses of the shared medicine beans.
	 */
	private PwEyMedicineFactory medicine_factory;
	private PwEyMedicine medicine;
	private String type_name;
	
	public String getDoc_event_statu() {
		return doc_event_statu;
	}
	public String getIs_enrolled() {
		return is_enrolled;
	}
	public PwEyMedicine getMedicine() {
		return medicine;
	}
	public PwEyMedicineFactory getMedicine_factory() {
		return medicine_factory;
	}
	public String getType_name() {
		return type_name;
	}
	public void setDoc_event_statu(String doc_event_statu) {
		this.doc_event_statu = doc_event_statu;
	}
	public void setIs_enrolled(String is_enrolled) {
		this.is_enrolled = is_enrolled;
	}
	public void setMedicine(PwEyMedicine medicine) {
		this.medicine = medicine;
	}
	public void setMedicine_factory(PwEyMedicineFactory medicine_factory) {
		this.medicine_factory = medicine_factory;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

}
