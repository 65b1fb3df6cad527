/*
 * Carries one doctor's reply record for a question: a doctor profile, the doctor's first reply,
 * later follow-up replies with the latest reply time, and a review block. Jackson fills it from
 * JSON, skipping unknown keys, and leaves null members out when writing it back. Each PwEyAsk
 * member is built as the subclass its ask_type selects, and that includes every element of the
 * follow-up list.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 
 * 请求医生未答问题
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getplatquestiondoctorlist extends JacksonBeanBase
{

	/**
	 * 个人信息
	 */
	private GetplatquestiondoctorlistDoctor doctor;
	
	/**
	 * 大拿首次回复信息
	 */
	private PwEyAsk	first_reply;
	
	/**
	 * 大拿最近二次以上追答记录数组
	 */
	private List<PwEyAsk> last_commu;

	/**
	 * 最近回复时间
	 */
	private String last_commu_time;
	
	/**
	 * 评论信息
	 */
	private GetplatquestiondoctorlistReview review;
	
	public GetplatquestiondoctorlistDoctor getDoctor() {
		return doctor;
	}

	public PwEyAsk getFirst_reply() {
		return first_reply;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this bean. It is null,
	 * not empty, when the JSON had no last_commu key.
	 */
	public List<PwEyAsk> getLast_commu() {
		return last_commu;
	}

	public String getLast_commu_time() {
		return last_commu_time;
	}

	public GetplatquestiondoctorlistReview getReview() {
		return review;
	}

	public void setDoctor(GetplatquestiondoctorlistDoctor doctor) {
		this.doctor = doctor;
	}

	public void setFirst_reply(PwEyAsk first_reply) {
		this.first_reply = first_reply;
	}

	public void setLast_commu(List<PwEyAsk> last_commu) {
		this.last_commu = last_commu;
	}

	public void setLast_commu_time(String last_commu_time) {
		this.last_commu_time = last_commu_time;
	}

	public void setReview(GetplatquestiondoctorlistReview review) {
		this.review = review;
	}
}
