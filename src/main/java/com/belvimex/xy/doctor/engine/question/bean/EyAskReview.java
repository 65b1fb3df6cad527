/*
 * PwEyAsk subtype with two int fields, banner_amount and satisfaction, each read as 0 when the
 * JSON omits it. Because they are primitives, NON_NULL never drops them when writing.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 医生评论
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskReview extends PwEyAsk {
	private int banner_amount;
	private int satisfaction;

	public EyAskReview() {
	}

	public int getBanner_amount() {
		return banner_amount;
	}
	
	public int getSatisfaction() {
		return satisfaction;
	}
	
	public void setBanner_amount(int banner_amount) {
		this.banner_amount = banner_amount;
	}
	
	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}
}
