/*
 * Jackson bean for the app update response, adding force_update to the base fields; unknown JSON
 * keys are ignored.
 */
package com.belvimex.xy.common.engine.version.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidVersion extends PwEyAndroidVersionBase {
	/**
	 * An int, so a response without force_update leaves it at 0.
	 */
	private int force_update;

	public int getForce_update() {
		return force_update;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}
}
