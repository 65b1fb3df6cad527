/*
 * Jackson bean for what a task requires: a child kind, a numeric target, a type and a url. The
 * CHILD_ constants list string values that callers can compare with getChild.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Conditions extends JacksonBeanBase {
	/**
	 * Compare these to getChild with equals; a child value outside this list is still accepted and
	 * stored as is.
	 */
	public static final String CHILD_ANSWER = "answer";
	public static final String CHILD_CONLOGIN = "conlogin";
	public static final String CHILD_FANS = "fans";
	public static final String CHILD_FOLLOW = "follow";
	public static final String CHILD_FOODS = "foods";
	public static final String CHILD_FROUM = "froum";
	public static final String CHILD_ILLNESS = "illness";
	public static final String CHILD_INFO = "info";
	public static final String CHILD_LEVEL = "level";
	public static final String CHILD_MEDICINE = "medicine";
	public static final String CHILD_MIANDOC = "miandoc";
	public static final String CHILD_MOOD = "mood";
	public static final String CHILD_POST = "post";
	public static final String CHILD_QUESTION = "question";
	public static final String CHILD_REVIEW = "review";
	public static final String CHILD_SUBSCRIPITION = "subscription";
	public static final String CHILD_TRENDS = "trends";
	private String child;
	/**
	 * A float, so a JSON integer 5 reads as 5.0 and fractions are kept; a missing key leaves 0.0,
	 * which cannot be told apart from an explicit zero.
	 */
	private float num;
	private String type;
	private String url;

	public String getChild() {
		return this.child;
	}

	public float getNum() {
		return this.num;
	}

	public String getType() {
		return this.type;
	}

	public String getUrl() {
		return this.url;
	}

	public void setChild(String child) {
		this.child = child;
	}

	public void setNum(float num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
