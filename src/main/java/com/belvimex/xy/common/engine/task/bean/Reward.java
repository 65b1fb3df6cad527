/*
 * Jackson bean for the reward attached to a Task, holding a description, key, numeric amount, type
 * and value, each read from the JSON key of the same name.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Reward extends JacksonBeanBase {
	private String descript;
	private String key;
	/**
	 * A float like Conditions.num: a missing key gives 0.0, and an integer 10 reads as 10.0, so
	 * format it before display to avoid a trailing .0.
	 */
	private float num;
	private String type;
	private String value;

	public String getDescript() {
		return this.descript;
	}

	public String getKey() {
		return this.key;
	}

	public float getNum() {
		return this.num;
	}

	public String getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setNum(float num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
