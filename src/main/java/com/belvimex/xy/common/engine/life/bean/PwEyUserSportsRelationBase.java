/*
 * Jackson bean for one record of step, floor and range counts on a date, identified by the Strings
 * id and us_id, with plain accessors. Unknown keys are ignored on read.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSportsRelationBase extends JacksonBeanBase {
	private String date_time;
	private int floor;
	/**
	 * Unlike the other beans, id and us_id are Strings, so they are null when absent and NON_NULL
	 * then leaves them out on write.
	 */
	private String id;
	private int range;
	/**
	 * step, floor and range are ints that default to 0 when missing, with no range checks.
	 */
	private int step;
	private String us_id;
	public String getDate_time() {
		return date_time;
	}
	public int getFloor() {
		return floor;
	}
	public String getId() {
		return id;
	}
	public int getRange() {
		return range;
	}
	public int getStep() {
		return step;
	}
	public String getUs_id() {
		return us_id;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setUs_id(String us_id) {
		this.us_id = us_id;
	}
	
	
	

}
