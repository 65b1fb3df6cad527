/*
 * Jackson bean that PatientApi.getUserSports reads its response into: a list of PwEyUserSports
 * with the date text it belongs to, unknown fields ignored.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * 
 * 用户运动数据分组。
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class UserSportsGroup extends JacksonBeanBase {

	/**
	 * Stays null when the JSON has no datas, since nothing initialises it.
	 */
	private List<PwEyUserSports> datas; // 某一天患者的运动数据列表
	private String date_time; // 日期

	public List<PwEyUserSports> getDatas() {
		return datas;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDatas(List<PwEyUserSports> datas) {
		this.datas = datas;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
}
