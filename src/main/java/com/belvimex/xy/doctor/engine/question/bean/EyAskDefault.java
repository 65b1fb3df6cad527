/*
 * Concrete PwEyAsk subtype that adds no fields, only the Jackson ignore-unknown and non-null
 * settings.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 默认
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskDefault extends PwEyAsk {
	public EyAskDefault() {
	}
}
