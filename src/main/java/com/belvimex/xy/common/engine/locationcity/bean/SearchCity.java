/*
 * Jackson bean wrapping a single list of Lettercity entries, the same element type that CityValue
 * uses for its lettercity field.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchCity extends JacksonBeanBase implements Serializable,Cloneable {
	public List<Lettercity> getLettercity() {
		return lettercity;
	}
	public void setLettercity(List<Lettercity> lettercity) {
		this.lettercity = lettercity;
	}

	/**
	 * The field is declared after its accessors. Jackson binds the lettercity key through the
	 * getter and setter, so the placement does not matter.
	 */
	private List<Lettercity> lettercity;
}
