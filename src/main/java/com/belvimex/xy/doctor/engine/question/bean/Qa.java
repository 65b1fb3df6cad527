/*
 * Holds one question-and-answer record read from JSON: asker and owner ids, names and icon, the
 * question text, a nested list of QuestionList entries, a satisfaction value with its time, and
 * int status, type and collection fields. Each method reads or writes exactly one field. Jackson
 * skips unknown keys and leaves null strings, the null icon and a null list out of its output.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Qa extends JacksonBeanBase
{
	/**
	 * collection, status, type and user_id are primitive ints. A record without those keys reads
	 * them as 0, and they are always serialized.
	 */
	private int collection;
	private String create_time;
	/**
	 * 回复医生id
	 */
	private String doctor_id;

	private HeadIcon headicon;
	private String nickname;
	/**
	 * owner_id and doctor_id are text while user_id is an int, so matching a user id against
	 * either one needs a conversion first. Compare the strings with equals.
	 */
	private String owner_id;
	private String question;
	/**
	 * The list elements are QuestionList beans. The field stays null, not empty, when the JSON has
	 * no questionlist.
	 */
	private List<QuestionList> questionlist;
	/**
	 * satisfaction is kept as text here, whereas QuestionInfo stores it as a float.
	 */
	private String satisfaction;
	private String satisfaction_time;
	private int status;
	private int type;
	private int user_id;
	private String user_name;

	public int getCollection() {
		return this.collection;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getDoctor_id() {
		return this.doctor_id;
	}

	public HeadIcon getHeadicon() {
		return this.headicon;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getOwner_id() {
		return this.owner_id;
	}

	public String getQuestion() {
		return this.question;
	}

	public List<QuestionList> getQuestionlist() {
		return this.questionlist;
	}

	public String getSatisfaction() {
		return this.satisfaction;
	}

	public String getSatisfaction_time() {
		return this.satisfaction_time;
	}

	public int getStatus() {
		return this.status;
	}

	public int getType() {
		return this.type;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public String getUser_name() {
		return this.user_name;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuestionlist(List<QuestionList> questionlist) {
		this.questionlist = questionlist;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public void setSatisfaction_time(String satisfaction_time) {
		this.satisfaction_time = satisfaction_time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
