/*
 * Holds one department and its diseases as Jackson reads them: unknown JSON keys are ignored and
 * null fields are left out when written. HealthPathApi.fetchDepartmentDiseases returns a list of
 * these.
 */
package com.belvimex.xy.doctor.engine.healthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 科室及其疾病
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DepartDiseaseBean extends JacksonBeanBase {

	private int department_id;
	private String department_name;
	/**
	 * disease_arr stays null when the response has no such key, so check it before iterating.
	 */
	private List<DiseaseBean> disease_arr;

	public int getDepartment_id() {
		return department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public List<DiseaseBean> getDisease_arr() {
		return disease_arr;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_arr(List<DiseaseBean> disease_arr) {
		this.disease_arr = disease_arr;
	}

}
