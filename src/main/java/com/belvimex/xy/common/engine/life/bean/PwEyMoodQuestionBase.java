/*
 * Jackson bean for one question record: content text, creator id, creation time, id and three int
 * flags, each with a getter and setter. It has the fields of PwEyMoodAnswerBase except question_id
 * and score, and follows the same rules: unknown keys are ignored and null Strings are omitted.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodQuestionBase extends JacksonBeanBase {
	private String content;
	private int created_id;
	/**
	 * created_time stays a String, so no date format is parsed or checked here.
	 */
	private String created_time;
	private int id;
	/**
	 * The three flags default to 0 when missing and accept any int.
	 */
	private int is_delete;
	private int is_draft;
	private int is_valid;
	public String getContent() {
		return content;
	}
	public int getCreated_id() {
		return created_id;
	}
	public String getCreated_time() {
		return created_time;
	}
	public int getId() {
		return id;
	}
	public int getIs_delete() {
		return is_delete;
	}
	public int getIs_draft() {
		return is_draft;
	}
	public int getIs_valid() {
		return is_valid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated_id(int created_id) {
		this.created_id = created_id;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	public void setIs_draft(int is_draft) {
		this.is_draft = is_draft;
	}
	public void setIs_valid(int is_valid) {
		this.is_valid = is_valid;
	}
	
	
	
}
