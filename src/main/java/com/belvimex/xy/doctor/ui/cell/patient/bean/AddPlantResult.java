/*
 * Holds a response with a creation time, a numeric id and a timestamp, filled by Jackson through
 * the setters; unknown keys are ignored and null fields are omitted on output. The property here
 * is create_time, so it binds only to a JSON key of that exact spelling.
 */
package com.belvimex.xy.doctor.ui.cell.patient.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddPlantResult extends JacksonBeanBase{

	 private String create_time;
	 private int id;
	 private double timestamp;
	public String getCreate_time() {
		return create_time;
	}
	public int getId() {
		return id;
	}
	public double getTimestamp() {
		return timestamp;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
	 
	 
}
