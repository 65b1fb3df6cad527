/*
 * Holds one ipcate record returned by HealthPathApi.fetchIpcatesByName, made up of its id, code
 * and name. Jackson ignores unknown keys and omits null fields, and implementing Serializable lets
 * instances also go through Java serialization.
 */
package com.belvimex.xy.doctor.engine.healthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IpcateBean extends JacksonBeanBase implements Serializable {
	
	private String ipcate_code;
	
	private int ipcate_id;
	
	private String ipcate_name;
	
	
	public String getIpcate_code() {
		return ipcate_code;
	}


	public int getIpcate_id() {
		return ipcate_id;
	}


	public String getIpcate_name() {
		return ipcate_name;
	}


	public void setIpcate_code(String ipcate_code) {
		this.ipcate_code = ipcate_code;
	}


	public void setIpcate_id(int ipcate_id) {
		this.ipcate_id = ipcate_id;
	}


	public void setIpcate_name(String ipcate_name) {
		this.ipcate_name = ipcate_name;
	}


}
