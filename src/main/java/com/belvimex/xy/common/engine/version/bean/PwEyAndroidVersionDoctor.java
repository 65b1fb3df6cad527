package com.belvimex.xy.common.engine.version.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Jackson bean for the doctor app update response, adding force_update to the doctor base fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidVersionDoctor extends PwEyAndroidVersionDoctorBase {
	/**
	 * Absent in the JSON means 0, the int default.
	 */
	private int force_update;

	public int getForce_update() {
		return force_update;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}
}
