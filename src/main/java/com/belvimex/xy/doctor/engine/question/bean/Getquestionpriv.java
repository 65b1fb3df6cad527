/*
 * Extends the shared question base with what the current login may do on a question, given as two
 * 0/1 flags. It also carries display data: the login user's head icon, the owner's nickname, the
 * department, the disease and the expert name. Jackson skips unknown keys and omits null strings
 * and the null icon when writing, but it always writes the two int flags.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 提问大厅操作权限
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getquestionpriv extends PwEyQuestionBase
{

	/**
	 * Values for allow_referral and allow_answer. Both fields are primitive ints, so a JSON reply
	 * without the key leaves 0, which reads as the matching NO constant.
	 */
	public static final int ALLOW_REFERRAL_NO = 0;
	public static final int ALLOW_REFERRAL_YES = 1;

	public static final int ALLOW_ANSWER_NO = 0;
	public static final int ALLOW_ANSWER_YES = 1;

	/**
	 * 是否能转诊 0:否1:是
	 */
	private int allow_referral;

	/**
	 * 是否可回答 0:否1:是
	 */
	private int allow_answer;

	/**
	 * 当前登录用户的头像信息
	 */
	private HeadIcon loginuser_headicon;

	/**
	 * 当前所属用户昵称
	 */
	private String create_nickname;

	/**
	 * 科室
	 */
	private String department_name;

	/**
	 * 疾病
	 */
	private String disease_name;

	/**
	 * 专家姓名
	 */
	private String doctor_name;


	public int getAllow_answer()
	{
		return allow_answer;
	}

	public int getAllow_referral()
	{
		return allow_referral;
	}

	public String getCreate_nickname()
	{
		return create_nickname;
	}

	public String getDepartment_name()
	{
		return department_name;
	}

	public String getDisease_name()
	{
		return disease_name;
	}

	public String getDoctor_name()
	{
		return doctor_name;
	}

	public HeadIcon getLoginuser_headicon()
	{
		return loginuser_headicon;
	}

	/**
	 * Any int is stored unchanged, because nothing here limits the value to the two constants. The
	 * same holds for setAllow_referral.
	 */
	public void setAllow_answer(int allow_answer)
	{
		this.allow_answer = allow_answer;
	}

	public void setAllow_referral(int allow_referral)
	{
		this.allow_referral = allow_referral;
	}

	public void setCreate_nickname(String create_nickname)
	{
		this.create_nickname = create_nickname;
	}

	public void setDepartment_name(String department_name)
	{
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name)
	{
		this.disease_name = disease_name;
	}

	public void setDoctor_name(String doctor_name)
	{
		this.doctor_name = doctor_name;
	}

	public void setLoginuser_headicon(HeadIcon loginuser_headicon)
	{
		this.loginuser_headicon = loginuser_headicon;
	}
}
