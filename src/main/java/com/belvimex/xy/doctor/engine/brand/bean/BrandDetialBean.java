/*
 * Holds the detail of one activity as a Jackson-mapped bean, with JSON keys matching the
 * snake_case names the getters and setters expose. Keys the class does not declare are skipped
 * when reading, and fields left null are omitted when writing. Most values, including counts and
 * times, are kept as strings exactly as received. Only activity_statetime is an int, and icon
 * holds a list of HeadIcon objects.
 */
package com.belvimex.xy.doctor.engine.brand.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 活动信息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandDetialBean extends JacksonBeanBase implements Cloneable {
	private String activity_address;

	private String activity_createtime;

	private String activity_createuser;

	/**
	 * Kept as a String, not a number, so callers must parse it before any arithmetic. An absent
	 * key leaves it null, and it is then omitted on output.
	 */
	private String activity_enrollcount;

	private String activity_introduce;

	private String activity_name;

	private String activity_pnum;

	/**
	 * Primitive int, so NON_NULL can never drop it. A missing key reads as 0, and the field is
	 * written out even when it was never set.
	 */
	private int activity_statetime;

	private String activity_time;

	/**
	 * Null when the JSON has no icon key, and an empty list for an empty array.
	 */
	private List<HeadIcon> icon;

	public String getActivity_address() {
		return activity_address;
	}

	public String getActivity_createtime() {
		return activity_createtime;
	}

	public String getActivity_createuser() {
		return activity_createuser;
	}

	public String getActivity_enrollcount() {
		return activity_enrollcount;
	}

	public String getActivity_introduce() {
		return activity_introduce;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public String getActivity_pnum() {
		return activity_pnum;
	}

	public int getActivity_statetime() {
		return activity_statetime;
	}

	public String getActivity_time() {
		return activity_time;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public List<HeadIcon> getIcon() {
		return icon;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public void setActivity_createtime(String activity_createtime) {
		this.activity_createtime = activity_createtime;
	}

	public void setActivity_createuser(String activity_createuser) {
		this.activity_createuser = activity_createuser;
	}

	public void setActivity_enrollcount(String activity_enrollcount) {
		this.activity_enrollcount = activity_enrollcount;
	}

	public void setActivity_introduce(String activity_introduce) {
		this.activity_introduce = activity_introduce;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public void setActivity_pnum(String activity_pnum) {
		this.activity_pnum = activity_pnum;
	}

	public void setActivity_statetime(int activity_statetime) {
		this.activity_statetime = activity_statetime;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	/**
	 * Stores the caller's list reference as it is, without copying.
	 */
	public void setIcon(List<HeadIcon> icon) {
		this.icon = icon;
	}

}
