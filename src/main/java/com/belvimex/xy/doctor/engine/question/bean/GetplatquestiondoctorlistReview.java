/*
 * Extends the shared review base with an is_review flag.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyReviewBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetplatquestiondoctorlistReview extends PwEyReviewBase
{
	public static final int IS_REVIEW_NO = 0;
	public static final int IS_REVIEW_YES = 1;

	/**
	 * 是否点赞0:否1:是
	 */
	private int is_review;

	/**
	 * Compare the result against IS_REVIEW_NO and IS_REVIEW_YES. Because the field is a primitive
	 * int it is never null, so NON_NULL still writes it, and JSON without is_review reads as
	 * IS_REVIEW_NO.
	 */
	public int getIs_review() {
		return is_review;
	}

	public void setIs_review(int is_review) {
		this.is_review = is_review;
	}
}
