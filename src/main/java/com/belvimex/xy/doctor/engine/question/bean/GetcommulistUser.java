/*
 * Jackson bean for the sender nested in Getcommulist. It holds an int category and uid, a display
 * name, and a HeadIcon icon. Unknown JSON properties are ignored, and a null name or icon is left
 * out on write.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 发送者数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetcommulistUser extends JacksonBeanBase {
	/**
	 * This is a plain int with no named values defined here, so a missing category reads as 0.
	 */
	private int category;
	private HeadIcon icon;
	private String name;
	private int uid;
	
	public GetcommulistUser() {
		
	}
	
	public int getCategory() {
		return category;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int getUid() {
		return uid;
	}

	public void setCategory(int p_category) {
		category = p_category;
	}
	
	public void setIcon(HeadIcon p_icon) {
		icon = p_icon;
	}
	
	public void setName(String p_name) {
		name = p_name;
	}
	
	public void setUid(int p_uid) {
		uid = p_uid;
	}
}
