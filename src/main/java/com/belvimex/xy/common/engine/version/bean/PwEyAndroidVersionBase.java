/*
 * Jackson bean holding the app version fields; unknown keys are skipped on reading, and null
 * values are left out on writing. Jackson derives each property name from the getter, so
 * getVersion_code maps to the JSON key version_code.
 */
package com.belvimex.xy.common.engine.version.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidVersionBase extends JacksonBeanBase {
	private String content; // 版本内容信息
	private int attachment_size; // 附件大小
	/**
	 * The int fields read as 0 when their key is absent, and NON_NULL still writes them, because a
	 * primitive is never null.
	 */
	private int version_code;
	/**
	 * Stays null when the key is missing, and it is then omitted on serialization.
	 */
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
