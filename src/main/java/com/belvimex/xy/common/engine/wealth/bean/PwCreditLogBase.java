/*
 * Jackson bean for one credit log entry; unknown JSON keys are ignored and null Strings are left
 * out on writing. Each property name comes from its getter, so getCreated_userid maps to the JSON
 * key created_userid.
 */
package com.belvimex.xy.common.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwCreditLogBase extends JacksonBeanBase {
    private int id;
    private String descrip;//流水名称
    /**
     * An int: a missing key reads as 0, and a fractional value in the JSON does not fit this type.
     */
    private int affect;//流水金额
    private int created_userid;
    private String created_username;
    /**
     * Kept as the raw server text; no date parsing happens here.
     */
    private String created_time;
    /**
     * Read from the server as a String, with no fixed set of values checked here.
     */
    private String logtype;
    

	public int getAffect() {
		return affect;
	}

	public String getCreated_time() {
		return created_time;
	}

	public int getCreated_userid() {
		return created_userid;
	}

	public String getCreated_username() {
		return created_username;
	}

	public String getDescrip() {
		return descrip;
	}

	public int getId() {
		return id;
	}

	public String getLogtype() {
		return logtype;
	}

	public void setAffect(int affect) {
		this.affect = affect;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setCreated_userid(int created_userid) {
		this.created_userid = created_userid;
	}

	public void setCreated_username(String created_username) {
		this.created_username = created_username;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}
	
}
