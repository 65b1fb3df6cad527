/*
 * Describes one doctor in the requester's followed-doctors list: the PwEyDoctorInfoBase fields
 * plus hospital, department and title names. It matches Myfansdoc without the follow flag.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取我的医生列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Myfollowsdoc extends PwEyDoctorInfoBase {
    /**
     * "hospital_name ":"", 医生医院名称
     */
    private String hospital_name;
    /**
     * "department_name ":"", 医生科室名称
     */
    private String department_name;
    /**
     * "title_name":"",// 医生职级名称
     */
    private String title_name;

    /**
     * Each getter returns the string as stored, null when the name was not given.
     */
    public String getDepartment_name() {
        return department_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getTitle_name() {
        return title_name;
    }



    public void setDepartment_name(String departmentName) {
        department_name = departmentName;
    }

    public void setHospital_name(String hospitalName) {
        hospital_name = hospitalName;
    }

    public void setTitle_name(String titleName) {
        title_name = titleName;
    }



}
