/*
 * Jackson bean for one interact-list item. It extends PwEyQuestionBase with department and disease
 * names and the last answer as a PwEyAsk. Unknown JSON properties are ignored, and null fields are
 * omitted when writing.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 互动消息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getinteractlist extends PwEyQuestionBase {
	private String department_name;
	private String disease_name;
	/**
	 * This is typed as the base PwEyAsk, so the subtype fields need a cast, and it stays null when
	 * the JSON has no last answer.
	 */
	private PwEyAsk last_answer_info;
	
	public Getinteractlist() {
		
	}
	
	public String getDepartment_name() {
		return department_name;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public PwEyAsk getLast_answer_info() {
		return last_answer_info;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	
	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}
	
	public void setLast_answer_info(PwEyAsk last_answer_info) {
		this.last_answer_info = last_answer_info;
	}
}
