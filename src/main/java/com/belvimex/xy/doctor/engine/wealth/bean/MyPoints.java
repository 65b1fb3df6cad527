package com.belvimex.xy.doctor.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 查询积分
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyPoints extends JacksonBeanBase {

	//可用积分
	private int mypoint;
	//已获得积分
	private int point_total;
	//已转出积分
	private int withdrawals;
	/**
	 * @return the mypoint
	 */
	public int getMypoint() {
		// Field names match server JSON keys; a missing key leaves the value at 0.
		return mypoint;
	}
	/**
	 * @return the point_total
	 */
	public int getPoint_total() {
		return point_total;
	}
	/**
	 * @return the withdrawals
	 */
	public int getWithdrawals() {
		return withdrawals;
	}
	/**
	 * @param mypoint the mypoint to set
	 */
	public void setMypoint(int mypoint) {
		this.mypoint = mypoint;
	}
	/**
	 * @param point_total the point_total to set
	 */
	public void setPoint_total(int point_total) {
		this.point_total = point_total;
	}
	/**
	 * @param withdrawals the withdrawals to set
	 */
	public void setWithdrawals(int withdrawals) {
		// Any field absent from the response stays 0 after parsing.
		this.withdrawals = withdrawals;
	}
}
