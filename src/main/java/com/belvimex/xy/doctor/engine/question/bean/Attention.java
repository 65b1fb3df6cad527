/*
 * Jackson bean for one entry of the attention list. It holds a creation time, department and
 * hospital names, a display name, a uid and a HeadIcon. Unknown JSON properties are ignored when
 * reading, and null fields are left out when writing. An absent headicon or name therefore stays
 * null rather than failing the parse.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Description 关注列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Attention extends JacksonBeanBase {
	/**
	 * This is kept as the raw string from the JSON, and no date parsing happens here.
	 */
	private String create_time;
	private String department_name;
	private HeadIcon headicon;
	private String hospital_name;
	private String name;
	/**
	 * This is a primitive int, so a missing uid reads as 0 rather than null.
	 */
	private int uid;

	public Attention() {
	}
	
	public String getCreate_time() {
		return create_time;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public String getName() {
		return name;
	}

	public int getUid() {
		return uid;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
