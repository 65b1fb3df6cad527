package com.belvimex.xy.doctor.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 查询财富
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyWealth extends JacksonBeanBase {

	/**
	 * Kept as a String, so numeric values are not validated or converted while parsing.
	 */
	private String empiricalValue;
	private String nextid;
	/**
	 * A missing rate stays 0.0 after parsing.
	 */
	private float rate;
	/**
	 * Also a String, so callers must parse it before doing arithmetic.
	 */
	private String totalCredit;
	
	/**
	 * @return the empiricalValue
	 */
	public String getEmpiricalValue() {
		return empiricalValue;
	}
	/**
	 * @return the nextid
	 */
	public String getNextid() {
		return nextid;
	}
	/**
	 * @return the rate
	 */
	public float getRate() {
		return rate;
	}
	/**
	 * @return the totalCredit
	 */
	public String getTotalCredit() {
		return totalCredit;
	}
	/**
	 * @param empiricalValue the empiricalValue to set
	 */
	public void setEmpiricalValue(String empiricalValue) {
		this.empiricalValue = empiricalValue;
	}
	/**
	 * @param nextid the nextid to set
	 */
	public void setNextid(String nextid) {
		this.nextid = nextid;
	}
	/**
	 * @param rate the rate to set
	 */
	public void setRate(float rate) {
		this.rate = rate;
	}
	/**
	 * @param totalCredit the totalCredit to set
	 */
	public void setTotalCredit(String totalCredit) {
		this.totalCredit = totalCredit;
	}
	
}
