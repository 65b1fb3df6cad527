/*
 * Pairs an unread count with the detail of an unread message and is the shared entry type of
 * MessageGeneralForDoc and MessageGeneralForPat. count defaults to 0 and is always written; info
 * is omitted when null.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageGeneralStruts extends JacksonBeanBase{
	/**
	 * 未读数量
	 */
	private int count;
	/**
	 * 未读消息的详细
	 */
	private MessageBeanExtends info;
	
	public int getCount() {
		return count;
	}
	public MessageBeanExtends getInfo() {
		return info;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setInfo(MessageBeanExtends info) {
		this.info = info;
	}
}
