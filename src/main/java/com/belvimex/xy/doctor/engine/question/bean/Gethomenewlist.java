/*
 * PwEyQuestionBase subtype that adds only the creator's HeadIcon. Unknown JSON fields are skipped,
 * and a null create_icon is left out when written, so code reading it must allow null.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 首页公共池
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Gethomenewlist extends PwEyQuestionBase {
	private HeadIcon create_icon;

	public Gethomenewlist() {
	}

	public HeadIcon getCreate_icon() {
		return create_icon;
	}

	public void setCreate_icon(HeadIcon create_icon) {
		this.create_icon = create_icon;
	}
}
