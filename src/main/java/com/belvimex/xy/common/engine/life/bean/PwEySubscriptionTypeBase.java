/*
 * Jackson bean for one subscription type record: a name, an image URL, a creation time, an id and
 * three int codes, each with a plain getter and setter. Unknown keys are ignored on read, and null
 * Strings are left out on write.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEySubscriptionTypeBase extends JacksonBeanBase {
	private String created_time;
	private int id;
	private String image_url;
	/**
	 * is_common and is_delete are int codes with no range check; a missing key gives 0.
	 */
	private int is_common;
	private int is_delete;
	private String sub_name;
	/**
	 * template is an int whose values this class does not interpret. It is 0 when the key is
	 * absent.
	 */
	private int template;
	public String getCreated_time() {
		return created_time;
	}
	public int getId() {
		return id;
	}
	public String getImage_url() {
		return image_url;
	}
	public int getIs_common() {
		return is_common;
	}
	public int getIs_delete() {
		return is_delete;
	}
	public String getSub_name() {
		return sub_name;
	}
	public int getTemplate() {
		return template;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setIs_common(int is_common) {
		this.is_common = is_common;
	}
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}
	public void setTemplate(int template) {
		this.template = template;
	}
	


	
	
	
	
}
