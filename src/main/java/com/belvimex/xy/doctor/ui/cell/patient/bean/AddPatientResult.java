/*
 * Holds a response with a creation time, a numeric id, a result text and a timestamp, filled by
 * Jackson through the setters. Unknown JSON keys are skipped, and null fields are left out when
 * the bean is written.
 */
package com.belvimex.xy.doctor.ui.cell.patient.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddPatientResult extends JacksonBeanBase{
	
	private String created_time;
	private int id;
	private String result;
	/**
	 * Stored as a double, so whole values beyond 2^53 lose exactness.
	 */
	private double timestamp;
	
	public String getCreated_time() {
		return created_time;
	}
	public int getId() {
		return id;
	}
	public String getResult() {
		return result;
	}
	public double getTimestamp() {
		return timestamp;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
}
