/*
 * PwEyAsk subtype for a voice message, holding an int ask_time and the ask_url string.
 * VoiceAskTask casts a successful upload result's content to this type and reads ask_url for both
 * the saved audio and the net URL.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 语音
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskVoice extends PwEyAsk {
	private int ask_time;
	private String ask_url;

	public EyAskVoice() {
	}

	public int getAsk_time() {
		return ask_time;
	}
	
	public String getAsk_url() {
		return ask_url;
	}
	
	public void setAsk_time(int ask_time) {
		this.ask_time = ask_time;
	}
	
	public void setAsk_url(String ask_url) {
		this.ask_url = ask_url;
	}
}
