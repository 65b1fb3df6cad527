/*
 * Jackson bean for one city entry with an area id, a name and a first_letter, used as the element
 * type of the lettercity lists in CityValue and SearchCity. It is Serializable, as those holders
 * are.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Lettercity extends JacksonBeanBase implements Serializable,Cloneable {

	/**
	 * areaid is 0 when the key is absent.
	 */
	private int areaid;
	private String first_letter;
	private String name;
	public int getAreaid() {
		return areaid;
	}
	public String getFirst_letter() {
		return first_letter;
	}
	public String getName() {
		return name;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
