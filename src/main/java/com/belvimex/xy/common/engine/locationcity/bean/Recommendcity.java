/*
 * Jackson bean for an entry in CityValue's recommendcity list, with an area id and a name. Unknown
 * keys are ignored, and a null name is omitted on write.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Recommendcity extends JacksonBeanBase implements Serializable,Cloneable {
	/**
	 * areaid falls back to 0 when absent.
	 */
	private int areaid;
	private String name;
	public int getAreaid() {
		return areaid;
	}
	public String getName() {
		return name;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
