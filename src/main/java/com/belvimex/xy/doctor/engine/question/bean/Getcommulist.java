/*
 * Jackson bean for one entry in a communication list. It pairs a PwEyAsk message with its sender
 * as a GetcommulistUser, a position flag and a timestamp. Unknown JSON properties are skipped, and
 * null message or user fields are left out on write.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 消息数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getcommulist extends JacksonBeanBase {
	/**
	 * These are the named values for position. Nothing here checks a parsed position against them,
	 * so any int is kept as given, and a missing position reads as 0, which equals POSITION_LEFT.
	 */
	public final static int POSITION_LEFT = 0;
	public final static int POSITION_RIGHT = 1;
	
	private PwEyAsk message;
	private int position;
	/**
	 * This is held as a double, so fractional values in the JSON are kept, and it reads as 0 when
	 * absent.
	 */
	private double timestamp;
	private GetcommulistUser user;
	
	public Getcommulist() {
		
	}
	
	public PwEyAsk getMessage() {
		return message;
	}

	public int getPosition() {
		return position;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public GetcommulistUser getUser() {
		return user;
	}

	public void setMessage(PwEyAsk p_message) {
		message = p_message;
	}
	
	public void setPosition(int p_position) {
		position = p_position;
	}
	
	public void setTimestamp(double p_timestamp) {
		timestamp = p_timestamp;
	}
	
	public void setUser(GetcommulistUser p_user) {
		user = p_user;
	}
}
