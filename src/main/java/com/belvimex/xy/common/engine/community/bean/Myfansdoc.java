/*
 * Describes one doctor in the my-fans list: the PwEyDoctorInfoBase fields plus hospital,
 * department and title names and a follow flag. The three names are strings left out of JSON
 * output when null. The flag is a primitive boolean, always written and false when absent.
 * Myfollowsdoc carries the same three names without the flag.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取我的粉丝（医生）
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Myfansdoc extends PwEyDoctorInfoBase {
    /**
     * "hospital_name":"", 医生医院名称
     */
    private String hospital_name;
    /**
     * "department_name":"", 医生科室名称
     */
    private String department_name;
    /**
     * "title_name":"",//医生职级名称
     */
    private String title_name;
    /**
     * "isfollowed":0,//关注状态（取值为0：没有关注、1：已关注）
     * 
     */
    private boolean isfollowed;

    public String getDepartment_name() {
        return department_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    /**
     * Reads false both when the key is absent and when it was sent as false.
     */
    public boolean isfollowed() {
        return isfollowed;
    }

    public void setDepartment_name(String departmentName) {
        department_name = departmentName;
    }

    public void setHospital_name(String hospitalName) {
        hospital_name = hospitalName;
    }

    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setTitle_name(String titleName) {
        title_name = titleName;
    }

}
