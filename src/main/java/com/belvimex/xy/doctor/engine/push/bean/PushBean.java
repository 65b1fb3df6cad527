/*
 * Holds one push notification read from or written to JSON: a notice id, title, content, server
 * info string and a typed params object. Unknown JSON properties are skipped and null fields are
 * left out when writing; notice_id is an int, so it is always written and reads as 0 when absent.
 */
package com.belvimex.xy.doctor.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PushBean extends JacksonBeanBase {
	/**
	 * The concrete class of params is picked by the push_type property that sits beside params in
	 * the PushBean JSON, matched against the names registered on PushParamBase, such as
	 * docquestion.
	 */
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "push_type", defaultImpl = DefaultPushParam.class)
	private PushParamBase params;

	private int notice_id;
	private String push_title;
	private String push_content;
	private String serverinfo;

	public int getNotice_id() {
		return notice_id;
	}

	public PushParamBase getParams() {
		return params;
	}

	public String getPush_content() {
		return push_content;
	}

	public String getPush_title() {
		return push_title;
	}

	public String getServerinfo() {
		return serverinfo;
	}

	public void setNotice_id(int notice_id) {
		this.notice_id = notice_id;
	}

	public void setParams(PushParamBase params) {
		this.params = params;
	}

	public void setPush_content(String push_content) {
		this.push_content = push_content;
	}

	public void setPush_title(String push_title) {
		this.push_title = push_title;
	}

	public void setServerinfo(String serverinfo) {
		this.serverinfo = serverinfo;
	}
}
