/*
 * Holds one question-list entry as read from the server's JSON, with a plain private field, getter
 * and setter for each value, including a nested HeadIcon bean.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * ignoreUnknown lets extra server fields pass without failing the read. NON_NULL can drop only the
 * String fields and headicon on write, because the int fields always hold a value, which is 0 when
 * the key was absent from the input.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionList extends JacksonBeanBase {

	private int id;
	private int user_id;
	private int doctor_id;
	private int qa_id;
	private int status;
	private String content;
	private String create_time;
	private int is_read;
	private String tcname;

	/**
	 * headicon is read from its own nested JSON object and stays null when that key is missing.
	 */
	private HeadIcon headicon;

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public int getId() {
		return id;
	}

	public int getIs_read() {
		return is_read;
	}

	public int getQa_id() {
		return qa_id;
	}

	public int getStatus() {
		return status;
	}

	public String getTcname() {
		return tcname;
	}

	public int getUser_id() {
		return user_id;
	}

	/**
	 * @param content
	 *             the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param create_time
	 *             the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public void setQa_id(int qa_id) {
		this.qa_id = qa_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
