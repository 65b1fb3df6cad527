/*
 * Jackson bean holding an image's three URL strings, returned by PersonalApi's avatar uploads;
 * unknown JSON keys are ignored and null fields are omitted when writing.
 */
package com.belvimex.xy.doctor.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image extends JacksonBeanBase implements Cloneable {
	private String image_url;
	private String image_url_10;
	private String image_url_20;

	/**
	 * A shallow Object.clone is enough here because all three fields are immutable Strings.
	 */
	@Override
	protected Image clone() throws CloneNotSupportedException {
		return (Image) super.clone();
	}
	
	/**
	 * Equality uses CheckUtil.stringsMatch on image_url, image_url_10 and image_url_20 in that
	 * order; the same reference is equal at once, and a non-Image or null is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res = true;
		if (obj != this) {
			if (!(obj instanceof Image)) {
				res = false;
			} else {
				Image info = (Image) obj;
				res = (CheckUtil.stringsMatch(info.getImage_url(),
						image_url)
						&& CheckUtil.stringsMatch(info.getImage_url_10(),
								image_url_10) && CheckUtil.stringsMatch(
						info.getImage_url_20(), image_url_20));
			}
		}
		return res;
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
