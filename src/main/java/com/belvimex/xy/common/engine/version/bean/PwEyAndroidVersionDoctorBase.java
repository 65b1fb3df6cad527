/*
 * Jackson bean with the same field set as PwEyAndroidVersionBase but no type relation to it, so
 * neither class can stand in for the other. Property names come from the snake_case getters, for
 * example getFile_path maps to file_path.
 */
package com.belvimex.xy.common.engine.version.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidVersionDoctorBase extends JacksonBeanBase {
	private String content; // 版本内容信息
	private int attachment_size; // 附件大小
	/**
	 * The int fields read as 0 when their key is absent and are always written; the String fields
	 * stay null and are then omitted by NON_NULL.
	 */
	private int version_code;
	private String file_path;
	private int id;
	private String version_name;

	public int getAttachment_size() {
		return attachment_size;
	}

	public String getContent() {
		return content;
	}

	public String getFile_path() {
		return file_path;
	}

	public int getId() {
		return id;
	}

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setAttachment_size(int attachment_size) {
		this.attachment_size = attachment_size;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
}
