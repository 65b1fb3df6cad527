/*
 * Jackson bean for one case record: three CaseKeyValue parameter slots, a creation time as text,
 * an id and a type code, with plain getters and setters. Unknown JSON keys are skipped on read,
 * and null fields are left out on write. Accessor names map to the JSON keys, so frist_param must
 * keep its spelling to bind.
 */
package com.belvimex.xy.common.engine.illcase.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CaseList extends JacksonBeanBase {
	
	/**
	 * The type field is meant to hold one of these two codes, but nothing in this class enforces
	 * that. An absent type stays 0, which matches neither code.
	 */
	public static final int TYPE_MANU=1;//手动输入
	public static final int TYPE_HOSIPITAL=2;//医院医生

	private CaseKeyValue frist_param;
	private CaseKeyValue second_param;
	private CaseKeyValue third_param;
	
	private String create_time;
	private int id;
	private int type;
	public String getCreate_time() {
		return create_time;
	}
	public CaseKeyValue getFrist_param() {
		return frist_param;
	}
	public int getId() {
		return id;
	}
	public CaseKeyValue getSecond_param() {
		return second_param;
	}
	public CaseKeyValue getThird_param() {
		return third_param;
	}
	public int getType() {
		return type;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFrist_param(CaseKeyValue frist_param) {
		this.frist_param = frist_param;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSecond_param(CaseKeyValue second_param) {
		this.second_param = second_param;
	}
	public void setThird_param(CaseKeyValue third_param) {
		this.third_param = third_param;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
