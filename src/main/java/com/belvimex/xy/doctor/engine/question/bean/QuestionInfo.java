/*
 * Holds a question's detail with int ids and status: asker, doctor, content, creation time,
 * department and disease, collection count, points, satisfaction, and a list of QuestionDoctor
 * entries in ask. Each QuestionDoctor holds its own follow-up list, so this bean sits at the top
 * of a question, doctor and message nesting. The status constants are ints that mirror Question's
 * string constants, so a status taken from Question must be parsed before it is compared here.
 * Jackson ignores unknown keys and omits null strings and a null list, while the int and float
 * fields are always written.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 问题实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionInfo extends JacksonBeanBase
{
	/**
	 * 待回答
	 */
	public static final int STATUS_UNANSWERED = 0;
	/**
	 * 回答中
	 */
	public static final int STATUS_ANSWEREDING = 1;
	/**
	 * 已结束回答
	 */
	public static final int STATUS_ENDANSWERED = 2;
	/**
	 * 追问回答中
	 */
	public static final int STATUS_PURSUEANSWERED = 3;
	
	/**
	 * id
	 */
	private int id;
	/**
	 * 创建时间
	 */
	private String create_time;
	/**
	 * 用户id
	 */
	private int user_id;
	/**
	 * 用户昵称
	 */
	private String user_name;
	/**
	 * 医生id
	 */
	private int doctor_id;
	/**
	 * 状态：0-待回答  1-回答中  2-已结束回答  3-追问回答中
	 */
	private int status;
	/**
	 * 内容
	 */
	private String content;
	private int points;
	/**
	 * 指定专家列表
	 */
	private List<QuestionDoctor> ask;
	/**
	 * 用户名称
	 */
	private String nickname;
	/**
	 * 科室
	 */
	private String department_name;
	/**
	 * 疾病名称
	 */
	private String disease_name;
	/**
	 * 收藏数
	 */
	private int collection;
	/**
	 * 专家名称
	 */
	private String docname;
	/**
	 * 满意度
	 */
	private float satisfaction;

	/**
	 * Returns the stored list itself. It is null, not empty, when the JSON had no ask key, so
	 * check for null before iterating.
	 */
	public List<QuestionDoctor> getAsk() {
		return this.ask;
	}

	public int getCollection() {
		return this.collection;
	}

	public String getContent() {
		return this.content;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getDepartment_name() {
		return this.department_name;
	}

	public String getDisease_name() {
		return this.disease_name;
	}

	public String getDocname() {
		return this.docname;
	}

	public int getDoctor_id() {
		return this.doctor_id;
	}

	public int getId() {
		return this.id;
	}

	public String getNickname() {
		return this.nickname;
	}

	public int getPoints() {
		return this.points;
	}

	/**
	 * satisfaction is a float and reads as 0.0 when the key is absent. Qa keeps satisfaction as
	 * text, and Question keeps its points as text.
	 */
	public float getSatisfaction() {
		return this.satisfaction;
	}

	/**
	 * Compare the result with the int constants using ==; for example, getStatus() ==
	 * STATUS_ENDANSWERED holds for 2. A record without status decodes to 0, the same value as
	 * STATUS_UNANSWERED, so a missing status and an unanswered one look alike.
	 */
	public int getStatus() {
		return this.status;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public String getUser_name() {
		return this.user_name;
	}

	public void setAsk(List<QuestionDoctor> ask) {
		this.ask = ask;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setDocname(String docname) {
		this.docname = docname;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setSatisfaction(float satisfaction) {
		this.satisfaction = satisfaction;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
