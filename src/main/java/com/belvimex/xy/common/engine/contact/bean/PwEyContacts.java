/*
 * Jackson bean for one phone contact exchanged as JSON, with snake_case property names taken from
 * the getter and setter names, so getCreate_time maps to create_time. Unknown JSON keys are
 * ignored on read, and null fields are left out on write.
 */
package com.belvimex.xy.common.engine.contact.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PwEyContacts extends JacksonBeanBase {

    private int create_time;
    private int is_delete;
    private int is_pushed;

    /**
     * Only name and phone are reference types, so they are the only fields NON_NULL can omit; the
     * int fields are always written, as 0 when unset. MobileContactDao stores and reads back only
     * these two.
     */
    private String name;
    private String phone;
    private int uid;
    private int update_time;

    public int getCreate_time() {
	return create_time;
    }

    public int getIs_delete() {
	return is_delete;
    }

    public int getIs_pushed() {
	return is_pushed;
    }

    public String getName() {
	return name;
    }

    public String getPhone() {
	return phone;
    }

    public int getUid() {
	return uid;
    }

    public int getUpdate_time() {
	return update_time;
    }

    public void setCreate_time(int create_time) {
	this.create_time = create_time;
    }

    public void setIs_delete(int is_delete) {
	this.is_delete = is_delete;
    }

    public void setIs_pushed(int is_pushed) {
	this.is_pushed = is_pushed;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setPhone(String phone) {
	this.phone = phone;
    }

    public void setUid(int uid) {
	this.uid = uid;
    }

    public void setUpdate_time(int update_time) {
	this.update_time = update_time;
    }

}
