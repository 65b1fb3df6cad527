/*
 * Jackson bean for one question-list item. It extends PwEyQuestionBase with the creator's HeadIcon
 * and nickname, a department name, and two int flags, is_help and is_referral. Unknown JSON
 * properties are ignored, and null object fields are left out on write.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 公共池，以及与我的提问相关的提问者
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getmyquestionlist extends PwEyQuestionBase {
	/**
	 * These are the named values for is_referral. The setter does not validate, so values other
	 * than 0 and 1 are stored as given, and a missing field reads as 0, which equals
	 * IS_REFERRAL_NO.
	 */
	public static final int IS_REFERRAL_NO = 0;
	public static final int IS_REFERRAL_YES = 1;
	
	/**
	 * These are the named values for is_help. As with is_referral, a missing field reads as 0,
	 * which equals IS_HELP_NO.
	 */
	public static final int IS_HELP_NO = 0;
	public static final int IS_HELP_YES = 1;
	
	private HeadIcon create_icon;
	private String create_nickname;
	private String department_name;
	private int is_help;
	private int is_referral;

	public Getmyquestionlist() {
	}
	
	public HeadIcon getCreate_icon() {
		return create_icon;
	}
	
	public String getCreate_nickname() {
		return create_nickname;
	}
	
	public String getDepartment_name() {
		return department_name;
	}
	
	public int getIs_help() {
		return is_help;
	}
	
	public int getIs_referral() {
		return is_referral;
	}
	
	public void setCreate_icon(HeadIcon create_icon) {
		this.create_icon = create_icon;
	}
	
	public void setCreate_nickname(String create_nickname) {
		this.create_nickname = create_nickname;
	}
	
	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	
	public void setIs_help(int is_help) {
		this.is_help = is_help;
	}
	
	public void setIs_referral(int is_referral) {
		this.is_referral = is_referral;
	}
}
