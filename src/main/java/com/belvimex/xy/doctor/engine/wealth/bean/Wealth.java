package com.belvimex.xy.doctor.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 交易记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Wealth extends JacksonBeanBase {

	/**
	 * Field names must match the server's JSON keys exactly; unknown keys are ignored and missing
	 * primitive fields stay 0.
	 */
	private int affect;
	/**
	 * Held as the server's text, so no time zone or format conversion happens here.
	 */
	private String created_time;
	private int created_userid;
	private String created_username;
	private int ctype;
	private String descrip;
	/**
	 * An absent id reads as 0, so 0 cannot be told apart from a missing value.
	 */
	private int id;
	/**
	 * Kept as raw text from the server; no set of allowed values is checked here.
	 */
	private String logtype;
	
	
	/**
	 * @return the affect
	 */
	public int getAffect() {
		return affect;
	}
	/**
	 * @return the created_time
	 */
	public String getCreated_time() {
		return created_time;
	}
	/**
	 * @return the created_userid
	 */
	public int getCreated_userid() {
		return created_userid;
	}
	/**
	 * @return the created_username
	 */
	public String getCreated_username() {
		return created_username;
	}
	/**
	 * @return the ctype
	 */
	public int getCtype() {
		return ctype;
	}
	/**
	 * @return the descrip
	 */
	public String getDescrip() {
		return descrip;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the logtype
	 */
	public String getLogtype() {
		return logtype;
	}
	/**
	 * @param affect the affect to set
	 */
	public void setAffect(int affect) {
		this.affect = affect;
	}
	/**
	 * @param created_time the created_time to set
	 */
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	/**
	 * @param created_userid the created_userid to set
	 */
	public void setCreated_userid(int created_userid) {
		this.created_userid = created_userid;
	}
	/**
	 * @param created_username the created_username to set
	 */
	public void setCreated_username(String created_username) {
		this.created_username = created_username;
	}
	/**
	 * @param ctype the ctype to set
	 */
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	/**
	 * @param descrip the descrip to set
	 */
	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param logtype the logtype to set
	 */
	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}
	
}
