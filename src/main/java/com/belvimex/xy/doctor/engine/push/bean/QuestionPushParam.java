/*
 * Params for a push whose push_type is docquestion, carrying a sender and a recipient uid; both
 * are ints, so a missing field reads as 0 and both are always written.
 */
package com.belvimex.xy.doctor.engine.push.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionPushParam extends PushParamBase {

	private int from_uid;

	private int to_uid;

	public int getFrom_uid() {
		return from_uid;
	}

	public int getTo_uid() {
		return to_uid;
	}

	public void setFrom_uid(int from_uid) {
		this.from_uid = from_uid;
	}

	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}
}
