/*
 * Jackson bean that mirrors one food record: its name, image URL, creator, creation time as text
 * and several int codes, each exposed through a getter and setter pair. Unknown keys are ignored
 * on read, and null Strings are dropped on write. Int fields are always written, because
 * primitives are never null.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyFoodsBase extends JacksonBeanBase {
	/**
	 * Every int field defaults to 0 when its key is missing from the JSON, so a 0 cannot be told
	 * apart from an absent value.
	 */
	private int created_id;
	private String created_time;
	/**
	 * elementids is kept as raw text; this class neither splits nor parses it.
	 */
	private String elementids;
	private String food_name;
	private int food_type;
	private int id;
	private String image_url;
	/**
	 * is_delete and status are plain ints, and no setter limits their range.
	 */
	private int is_delete;
	private int status;
	/**
	 * toplimit and unit_id are stored exactly as received; no check ties them to each other.
	 */
	private int toplimit;
	private int unit_id;
	public int getCreated_id() {
		return created_id;
	}
	public String getCreated_time() {
		return created_time;
	}
	public String getElementids() {
		return elementids;
	}
	public String getFood_name() {
		return food_name;
	}
	public int getFood_type() {
		return food_type;
	}
	public int getId() {
		return id;
	}
	public String getImage_url() {
		return image_url;
	}
	public int getIs_delete() {
		return is_delete;
	}
	public int getStatus() {
		return status;
	}
	public int getToplimit() {
		return toplimit;
	}
	public int getUnit_id() {
		return unit_id;
	}
	public void setCreated_id(int created_id) {
		this.created_id = created_id;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setElementids(String elementids) {
		this.elementids = elementids;
	}
	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}
	public void setFood_type(int food_type) {
		this.food_type = food_type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setToplimit(int toplimit) {
		this.toplimit = toplimit;
	}
	public void setUnit_id(int unit_id) {
		this.unit_id = unit_id;
	}
	
	
	
}
