/*
 * Drug store bean used by the store list and detail requests, adding an app_logo_10 string to its
 * base; unknown JSON fields are skipped and nulls omitted on output.
 */
package com.belvimex.xy.doctor.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineDtcstoreBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineDtcstore extends PwEyMedicineDtcstoreBase{

	private String app_logo_10;

	public String getApp_logo_10() {
		return app_logo_10;
	}

	public void setApp_logo_10(String app_logo_10) {
		this.app_logo_10 = app_logo_10;
	}
	
}
