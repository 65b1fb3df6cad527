/*
 * Extends the shared doctor info base with a department name and a job title, both plain strings.
 * It serves as the doctor member of Getplatquestiondoctorlist. Unknown JSON keys are skipped, and
 * null fields are left out on output.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 
 * 请求未答提问的用户头像
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetplatquestiondoctorlistDoctor extends PwEyDoctorInfoBase
{
	/**
	 * 科室
	 */
	private String department_name;
	
	/**
	 * 职称
	 */
	private String title_name;
	
	public String getDepartment_name() {
		return department_name;
	}

	public String getTitle_name() {
		return title_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
}
