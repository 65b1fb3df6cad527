/*
 * PwEyAsk subtype holding a text ask_content. Unknown JSON fields are skipped on read, and a null
 * ask_content is left out when the object is serialized.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 文字
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskChar extends PwEyAsk {
	private String ask_content;

	public EyAskChar() {
	}

	public String getAsk_content() {
		return ask_content;
	}

	public void setAsk_content(String ask_content) {
		this.ask_content = ask_content;
	}
}
