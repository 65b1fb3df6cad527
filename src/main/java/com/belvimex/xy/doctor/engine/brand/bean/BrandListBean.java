/*
 * Holds one row of the activity list, mapped by Jackson from the snake_case property names its
 * getters and setters expose. BrandListRequest parses the server response into a list of these,
 * and BrandListTask hands that list on to a BrandListCallback. Unknown JSON keys are ignored and
 * null fields are left out when writing.
 */
package com.belvimex.xy.doctor.engine.brand.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 活动信息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandListBean extends JacksonBeanBase implements Cloneable {
	/**
	 * 活动地址
	 */
	private String activity_address;
	/**
	 * 活动ID
	 */
	private int activity_id;
	/**
	 * 活动名称
	 */
	private String activity_name;

	/**
	 * Read and written as a String like most fields here. It stays null, and is omitted when
	 * serializing, if the response has no activity_num key.
	 */
	private String activity_num;

	/**
	 * 人数
	 */
	private String activity_pnum;

	/**
	 * 统计参加活动人的数量
	 */
	private String activity_statepeople;

	/**
	 * 活动状态
	 */
	private int activity_statetime;

	/**
	 * 活动时间
	 */
	private String activity_time;

	public String getActivity_address() {
		return activity_address;
	}

	/**
	 * Returns 0 when the response carried no activity_id, because the field is a primitive int and
	 * cannot be null.
	 */
	public int getActivity_id() {
		return activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public String getActivity_num() {
		return activity_num;
	}

	public String getActivity_pnum() {
		return activity_pnum;
	}

	public String getActivity_statepeople() {
		return activity_statepeople;
	}

	/**
	 * Like the id, this int defaults to 0 when absent and is always included on output.
	 */
	public int getActivity_statetime() {
		return activity_statetime;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public void setActivity_num(String activity_num) {
		this.activity_num = activity_num;
	}

	public void setActivity_pnum(String activity_pnum) {
		this.activity_pnum = activity_pnum;
	}

	public void setActivity_statepeople(String activity_statepeople) {
		this.activity_statepeople = activity_statepeople;
	}

	public void setActivity_statetime(int activity_statetime) {
		this.activity_statetime = activity_statetime;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

}
