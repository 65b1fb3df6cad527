/*
 * Jackson bean for one asked-question list item. It has the same fields as Getansweredquestionlist
 * plus last_ask_info, so it holds the latest ask and the latest answer, each as a PwEyAsk. The
 * creator's HeadIcon and nickname and a raw last_ask_time string complete it. Unknown JSON
 * properties are ignored, and nulls are omitted on write.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 我提出过的问题
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getaskedquestionlist extends PwEyQuestionBase {
	private HeadIcon create_icon;
	private String create_nickname;
	private PwEyAsk last_answer_info;
	/**
	 * Like last_answer_info, this is typed as the base PwEyAsk, so subtype fields need a cast, and
	 * it is null when the JSON has no such entry.
	 */
	private PwEyAsk last_ask_info;
	private String last_ask_time;

	public Getaskedquestionlist() {
	}

	public HeadIcon getCreate_icon() {
		return create_icon;
	}

	public String getCreate_nickname() {
		return create_nickname;
	}

	public PwEyAsk getLast_answer_info() {
		return last_answer_info;
	}
	
	public PwEyAsk getLast_ask_info() {
		return last_ask_info;
	}
	
	public String getLast_ask_time() {
		return last_ask_time;
	}
	
	public void setCreate_icon(HeadIcon create_icon) {
		this.create_icon = create_icon;
	}

	public void setCreate_nickname(String create_nickname) {
		this.create_nickname = create_nickname;
	}

	public void setLast_answer_info(PwEyAsk last_answer_info) {
		this.last_answer_info = last_answer_info;
	}
	
	public void setLast_ask_info(PwEyAsk last_ask_info) {
		this.last_ask_info = last_ask_info;
	}
	
	public void setLast_ask_time(String last_ask_time) {
		this.last_ask_time = last_ask_time;
	}
}
