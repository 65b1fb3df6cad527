/*
 * Jackson bean for one answer record that points to a question through question_id and carries
 * content, a score, the creator, a creation time and three flag ints. Reading skips unknown keys
 * and writing omits null Strings. The getters and setters give plain field access with no
 * validation.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodAnswerBase extends JacksonBeanBase {
	private String content;
	private int created_id;
	private String created_time;
	private int id;
	/**
	 * is_delete, is_draft and is_valid are plain ints. Nothing here restricts them to 0 or 1, and
	 * a missing key leaves 0.
	 */
	private int is_delete;
	private int is_draft;
	private int is_valid;
	private int question_id;
	/**
	 * score defaults to 0 when the key is absent, which looks the same as a real zero score.
	 */
	private int score;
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
	public int getQuestion_id() {
		return question_id;
	}
	public int getScore() {
		return score;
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
	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
	
}
