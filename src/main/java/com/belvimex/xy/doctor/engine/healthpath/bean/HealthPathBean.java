/*
 * Carries one rehabilitation path entry as returned by HealthPathApi.fetchHealthPaths, mapped by
 * Jackson through its getters and setters; for example, getRp_id corresponds to rp_id. Unknown
 * keys are ignored when reading and null fields are omitted when writing. The int constants give
 * named values for integer fields, and the timestamp held here has the same double type that
 * fetchHealthPaths sends.
 */
package com.belvimex.xy.doctor.engine.healthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 健康路径数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HealthPathBean extends JacksonBeanBase {

	public static final int PARH_ADD = 2;

	/**
	 * IS_UPDATE and NO_UPDATE are the two values defined here for isupdate.
	 */
	public static final int IS_UPDATE = 1;
	public static final int NO_UPDATE = 0;

	private int department_id;
	private int disease_id;
	private int dug_id;
	private String dug_name;
	private int isupdate;
	private int rp_id;
	private String rp_name;
	private double timestamp;

	public int getDepartment_id() {
		return department_id;
	}

	public int getDisease_id() {
		return disease_id;
	}

	public int getDug_id() {
		return dug_id;
	}

	public String getDug_name() {
		return dug_name;
	}

	public int getIsupdate() {
		return isupdate;
	}

	public int getRp_id() {
		return rp_id;
	}

	public String getRp_name() {
		return rp_name;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}

	public void setDug_id(int dug_id) {
		this.dug_id = dug_id;
	}

	public void setDug_name(String dug_name) {
		this.dug_name = dug_name;
	}

	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}

	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

}
