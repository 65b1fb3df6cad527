package com.belvimex.xy.doctor.engine.questionnaire.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 问卷调查列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionnaireListBean extends JacksonBeanBase implements Cloneable{
	
	/**
	 * Field names match the server's JSON keys, so renaming a field changes which key it binds to.
	 */
	private String create_time;
	/**
	 * Stays 0 when the key is missing, because ignoreUnknown and the primitive type leave the
	 * default.
	 */
	private int survey_id;
	private String survey_name;
	/**
	 * A double, so a fractional timestamp from the server is kept instead of failing to parse.
	 */
	private double timestamp;
	
	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}
	/**
	 * @return the survey_id
	 */
	public int getSurvey_id() {
		return survey_id;
	}
	/**
	 * @return the survey_name
	 */
	public String getSurvey_name() {
		return survey_name;
	}
	/**
	 * @return the timestamp
	 */
	public double getTimestamp() {
		return timestamp;
	}
	/**
	 * @param create_time the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * @param survey_id the survey_id to set
	 */
	public void setSurvey_id(int survey_id) {
		this.survey_id = survey_id;
	}
	/**
	 * @param survey_name the survey_name to set
	 */
	public void setSurvey_name(String survey_name) {
		this.survey_name = survey_name;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

}
