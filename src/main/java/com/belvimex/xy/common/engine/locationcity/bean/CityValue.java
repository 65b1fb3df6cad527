/*
 * Jackson bean grouping four lists: letter strings and lists of Lettercity, Nearcity and
 * Recommendcity entries. Each list is stored and returned as the same instance, so callers share
 * it and see each other's changes. A missing key leaves its list null, and that list is then
 * omitted on write.
 */
package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CityValue extends JacksonBeanBase implements Serializable,Cloneable {
	/**
	 * letter holds plain strings, while each lettercity entry carries its own first_letter.
	 * Nothing here checks that the two agree.
	 */
	private List<String> letter;
	private List<Lettercity> lettercity;
	private List<Nearcity> nearcity;
	private List<Recommendcity> recommendcity;

	public List<String> getLetter() {
		return letter;
	}
	public List<Lettercity> getLettercity() {
		return lettercity;
	}
	public List<Nearcity> getNearcity() {
		return nearcity;
	}
	public List<Recommendcity> getRecommendcity() {
		return recommendcity;
	}
	public void setLetter(List<String> letter) {
		this.letter = letter;
	}
	public void setLettercity(List<Lettercity> lettercity) {
		this.lettercity = lettercity;
	}
	public void setNearcity(List<Nearcity> nearcity) {
		this.nearcity = nearcity;
	}
	public void setRecommendcity(List<Recommendcity> recommendcity) {
		this.recommendcity = recommendcity;
	}
	
	
}
