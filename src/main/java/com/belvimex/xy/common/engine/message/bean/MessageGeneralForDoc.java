/*
 * Wraps a single MessageGeneralStruts under the JSON key asking, giving an unread count plus
 * detail of an unread message; when the key is absent, getAsking returns null.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageGeneralForDoc extends JacksonBeanBase{
	/**
	 * 问答的实体
	 */
	private MessageGeneralStruts asking;
	
	public MessageGeneralStruts getAsking() {
		return asking;
	}

	public void setAsking(MessageGeneralStruts asking) {
		this.asking = asking;
	}
}
