/*
 * Holds one question record keyed by string ids: asker, doctor, owner and replier ids, status and
 * type codes, a read flag, a creation time, a view count, satisfaction points, display names and
 * two text bodies. Because the status and read codes are strings, their constants are strings too
 * and must be compared with equals, not ==. QuestionInfo carries the same status scheme as ints,
 * so the two sets of constants cannot be mixed. Jackson skips unknown keys and leaves null strings
 * and a null icon out when writing.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 问答
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Question extends JacksonBeanBase
{
	/**
	 * 待回答
	 */
	public static final String STATUS_UNANSWERED = "0";
	/**
	 * 回答中
	 */
	public static final String STATUS_ANSWEREDING = "1";
	/**
	 * 已结束回答
	 */
	public static final String STATUS_ENDANSWERED = "2";
	/**
	 * 追问回答中
	 */
	public static final String STATUS_PURSUEANSWERED = "3";

	/**
	 * 未读
	 */
	public static final String UNREAD = "0";
	/**
	 * 已读
	 */
	public static final String ISREAD = "1";
	/**
	 * id
	 */
	private String id;
	/**
	 * 类型：0-普通问题  1-免费问题  2-视频问题
	 */
	private String type;
	/**
	 * 用户id
	 */
	private String user_id;
	/**
	 * 用户昵称
	 */
	private String user_name;
	/**
	 * 医生id
	 */
	private String doctor_id;
	/**
	 * 状态：0-待回答  1-回答中  2-已结束回答  3-追问回答中
	 */
	private String status;
	/**
	 * 问答提问时间
	 */
	private String create_time;
	/**
	 * 满意度
	 */
	private String points;
	/**
	 * 医生头像信息
	 */
	private HeadIcon headicon;
	/**
	 * 医生名称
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
	 * 浏览量
	 */
	private String browse_count;
	/**
	 * 追问内容
	 */
	private String ask;
	/**
	 * 是否已读
	 */
	private String is_read;
	/**
	 * 追问内容
	 */
	private String content;
	/**
	 * 提问内容id
	 */
	private String qa_id;
	/**
	 * 问题拥有者id
	 */
	private String owner_id;
	/**
	 * 回复人id
	 */
	private String replied_id;
	/**
	 * 是否是转诊,现在暂时只有0==="20"
	 */
	private int isreferral;
	
	public String getAsk() {
		return this.ask;
	}

	/**
	 * browse_count is a string, so any arithmetic on the view count needs parsing first. A null or
	 * non-numeric value has to be handled before that.
	 */
	public String getBrowse_count() {
		return this.browse_count;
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

	public String getDoctor_id() {
		return this.doctor_id;
	}

	public HeadIcon getHeadicon() {
		return this.headicon;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * ISREAD.equals(getIs_read()) is true only for "1". It is false for "0" and for null, which is
	 * what an absent key gives.
	 */
	public String getIs_read() {
		return this.is_read;
	}
	
	/**
	 * isreferral is the only int field. A record without it reads as 0 and it is always written,
	 * whereas every other field is a string or the icon and is dropped when null.
	 */
	public int getIsreferral() {
		return isreferral;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getOwner_id() {
		return this.owner_id;
	}

	/**
	 * points holds the satisfaction value as text; nothing here parses it or checks its range.
	 */
	public String getPoints() {
		return this.points;
	}

	public String getQa_id() {
		return this.qa_id;
	}

	public String getReplied_id() {
		return this.replied_id;
	}

	/**
	 * For example, a status of "3" equals STATUS_PURSUEANSWERED. A null status, which is what an
	 * absent key gives, matches none of the constants. Write
	 * STATUS_PURSUEANSWERED.equals(getStatus()) rather than the reverse, which would throw a
	 * NullPointerException on null.
	 */
	public String getStatus() {
		return this.status;
	}

	public String getType() {
		return this.type;
	}

	public String getUser_id() {
		return this.user_id;
	}

	public String getUser_name() {
		return this.user_name;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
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

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public void setIsreferral(int isreferral) {
		this.isreferral = isreferral;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setQa_id(String qa_id) {
		this.qa_id = qa_id;
	}

	public void setReplied_id(String replied_id) {
		this.replied_id = replied_id;
	}

	/**
	 * Stores any string; the value is not checked against the four status constants.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
