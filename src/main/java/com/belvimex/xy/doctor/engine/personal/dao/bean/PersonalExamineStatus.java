/*
 * JSON bean stored by PersionalDao; unknown keys are ignored on read and null fields are omitted
 * on write.
 */
package com.belvimex.xy.doctor.engine.personal.dao.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PersonalExamineStatus extends JacksonBeanBase {
	/**
	 * Stored under the key derived from the getter, so renaming the accessors makes old rows read
	 * back the default "1".
	 */
	private String stauts = "1";

	public PersonalExamineStatus() {
		super();
	}

	public String getStauts() {
		return stauts;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}
}
