/*
 * PwEyAsk subtype that adds a disease id. Unknown JSON properties are ignored, and a missing
 * disease_id stays 0.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @description 患者病历
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EyAskCases extends PwEyAsk {
	private int disease_id;

	public EyAskCases() {
	}

	public int getDisease_id() {
		return disease_id;
	}

	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}
}
