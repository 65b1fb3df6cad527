/*
 * Extends the shared master-apprentice base with one doctor's identity and display data: a numeric
 * id, name, department, hospital and head icon. Jackson fills it from JSON, ignoring unknown keys,
 * and leaves null strings and a null icon out when writing.
 */
package com.belvimex.xy.doctor.engine.question.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.masapp.bean.PwEyMasterApprenticeBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Master extends PwEyMasterApprenticeBase {
	/**
	 * 医生编号
	 */
	private int doctor_id;
	/**
	 * 医生姓名
	 */
	private String docname;
	/**
	 * 医生科室
	 */
	private String department_name;
	/**
	 * 医院名称
	 */
	private String hospital_name;
	/**
	 * 头像
	 */
	private HeadIcon headicon;

	public String getDepartment_name() {
		return department_name;
	}

	public String getDocname() {
		return docname;
	}

	/**
	 * doctor_id is a primitive int, so it is always serialized. A record without the key decodes
	 * as 0, which means a real id of 0 cannot be told apart from a missing one.
	 */
	public int getDoctor_id() {
		return doctor_id;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDocname(String docname) {
		this.docname = docname;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
}
