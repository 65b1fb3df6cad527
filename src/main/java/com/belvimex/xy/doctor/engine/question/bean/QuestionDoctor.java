/*
 * Holds one doctor entry inside a question: the doctor's int id, head icon, department and title,
 * the follow-up messages as a list of QuestionList, and the last follow-up time as text.
 * QuestionInfo keeps a list of these in its ask field, so a question nests doctors and each doctor
 * nests its messages. Jackson skips unknown keys and leaves null members out when writing.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 托管的医生
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionDoctor extends JacksonBeanBase
{
	/**
	 * 追问数据
	 */
	private List<QuestionList> data;
	/**
	 * 最后追问时间
	 */
	private String lasttime;
	/**
	 * 科室名称
	 */
	private String department_name;
	/**
	 * 医生头像信息
	 */
	private HeadIcon headicon;
	/**
	 * 回复医生id
	 */
	private int doctor_id;
	/**
	 * 职称
	 */
	private String title_name;

	public List<QuestionList> getData() {
		return this.data;
	}

	public String getDepartment_name() {
		return this.department_name;
	}

	/**
	 * doctor_id is a primitive int, so it is always written, and a record without the key reads as
	 * 0.
	 */
	public int getDoctor_id() {
		return this.doctor_id;
	}

	public HeadIcon getHeadicon() {
		return this.headicon;
	}

	public String getLasttime() {
		return this.lasttime;
	}

	public String getTitle_name() {
		return this.title_name;
	}

	public void setData(List<QuestionList> data) {
		this.data = data;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
}
