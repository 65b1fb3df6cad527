/*
 * Carries one recommended rehabilitation path from HealthPathApi.fetchRecommendPaths. It has the
 * department_id, disease_id, rp_id, rp_name and timestamp fields of HealthPathBean but none of its
 * drug or update fields. Unknown JSON keys are ignored and null fields are omitted when written.
 */
package com.belvimex.xy.doctor.engine.healthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 推荐的康复路径数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecommendPathBean extends JacksonBeanBase {

	private int department_id;
	private int disease_id;
	private int rp_id;
	private String rp_name;
	private double timestamp;

	public int getDepartment_id() {
		return department_id;
	}

	public int getDisease_id() {
		return disease_id;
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
