/*
 * Jackson bean nested under EyAskImage.ask_img_url that holds three image URL strings: image_url,
 * image_url_10 and image_url_20. Unknown JSON properties are ignored, and null values are left out
 * on write. Any of the three can therefore be null when the JSON omits it, and code reading them
 * should check before use.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @description 图片内容项
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskImageImage extends JacksonBeanBase {
	private String image_url;
	private String image_url_10;
	private String image_url_20;

	public EyAskImageImage() {
	}
	
	public String getImage_url() {
		return image_url;
	}
	
	public String getImage_url_10() {
		return image_url_10;
	}
	
	public String getImage_url_20() {
		return image_url_20;
	}
	
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	
	public void setImage_url_10(String image_url_10) {
		this.image_url_10 = image_url_10;
	}
	
	public void setImage_url_20(String image_url_20) {
		this.image_url_20 = image_url_20;
	}
}
