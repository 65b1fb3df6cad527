/*
 * Extends the shared question base with display data for a listed question: the creator's head
 * icon and nickname, plus department and disease names. The int constants give names to the 0 and
 * 1 values of a referral flag and a help flag, so callers can compare against names rather than
 * bare numbers. Jackson skips unknown JSON keys and leaves null members out on output.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 提问列表请求类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getplatquestionlist extends PwEyQuestionBase
{

	/**
	 * Values for the referral flag: 0 means no and 1 means yes, matching the 0/1 scheme used by
	 * the help flag below.
	 */
	public static final int IS_REFERRAL_NO = 0;
	public static final int IS_REFERRAL_YES = 1;

	public static final int IS_HELP_NO = 0;
	public static final int IS_HELP_YES = 1;

	/**
	 * 创建人头像信息
	 */
	private HeadIcon create_icon;
	/**
	 * 创建人昵称
	 */
	private String create_nickname;
	/**
	 * 科室名称
	 */
	private String department_name;
	/**
	 * 疾病名称
	 */
	private String disease_name;

	/**
	 * Returns the icon by reference. It is null when the JSON carried no create_icon, and in that
	 * case it is omitted when this bean is written.
	 */
	public HeadIcon getCreate_icon()
	{
		return create_icon;
	}

	public void setCreate_icon(HeadIcon create_icon)
	{
		this.create_icon = create_icon;
	}

	public String getCreate_nickname()
	{
		return create_nickname;
	}

	public void setCreate_nickname(String create_nickname)
	{
		this.create_nickname = create_nickname;
	}

	public String getDepartment_name()
	{
		return department_name;
	}

	public void setDepartment_name(String department_name)
	{
		this.department_name = department_name;
	}

	public String getDisease_name()
	{
		return disease_name;
	}

	public void setDisease_name(String disease_name)
	{
		this.disease_name = disease_name;
	}

}
