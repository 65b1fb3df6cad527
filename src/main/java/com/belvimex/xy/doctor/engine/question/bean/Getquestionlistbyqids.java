/*
 * Extends the shared question base with the latest follow-up question and the latest answer, each
 * a PwEyAsk. Jackson builds each one as the subclass selected by its ask_type. Either member stays
 * null when the JSON lacks it, and is then omitted on output.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 请求提问列表用户-信息可见
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getquestionlistbyqids extends PwEyQuestionBase
{
	/**
	 * 最后追问信息
	 */
	private PwEyAsk last_ask_info;
	/**
	 * 最后回复信息
	 */
	private PwEyAsk last_answer_info;

	public PwEyAsk getLast_answer_info()
	{
		return last_answer_info;
	}

	public PwEyAsk getLast_ask_info()
	{
		return last_ask_info;
	}

	public void setLast_answer_info(PwEyAsk last_answer_info)
	{
		this.last_answer_info = last_answer_info;
	}

	public void setLast_ask_info(PwEyAsk last_ask_info)
	{
		this.last_ask_info = last_ask_info;
	}

}
