/*
 * PwEyAsk subtype for an image message. It holds two int dimensions and an ask_img_url. Despite
 * its name, ask_img_url maps to a nested EyAskImageImage object that carries the URL strings, not
 * to a plain string.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 变量内容，图片
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskImage extends PwEyAsk {
	/**
	 * Both dimensions are primitive ints, so they read as 0 when absent from the JSON. NON_NULL
	 * never drops them on write.
	 */
	private int ask_img10_height;
	private int ask_img10_width;
	private EyAskImageImage ask_img_url;

	public EyAskImage() {
	}

	public int getAsk_img10_height() {
		return ask_img10_height;
	}

	public int getAsk_img10_width() {
		return ask_img10_width;
	}

	public EyAskImageImage getAsk_img_url() {
		return ask_img_url;
	}

	public void setAsk_img10_height(int ask_img10_height) {
		this.ask_img10_height = ask_img10_height;
	}

	public void setAsk_img10_width(int ask_img10_width) {
		this.ask_img10_width = ask_img10_width;
	}

	public void setAsk_img_url(EyAskImageImage ask_img_url) {
		this.ask_img_url = ask_img_url;
	}
}
