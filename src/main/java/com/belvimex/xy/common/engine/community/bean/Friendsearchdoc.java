/*
 * Describes one doctor in a followed-doctor search result, adding hospital and department names
 * and a follow flag to the doctor fields inherited from PwEyDoctorInfoBase. The names are plain
 * strings that may be null and are then dropped from JSON output. The boolean flag is always
 * written.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 搜索关注医生返回列表
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Friendsearchdoc extends PwEyDoctorInfoBase {
    /**
     * 医院名称
     */
    private String hospital_name;
    /**
     * 科室名字
     */
    private String department_name;
    /**
     * "isfollowed":0,//是否已关注该医生（取值为0：没有关注、1：已关注， 若请求者是医生， 则例用显示是否已关注 医生的信息标识；
     * 若请求者为本人，则不利用显示该标识去掉该字段）
     */
    private boolean isfollowed;

    public String getDepartment_name() {
        return department_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    /**
     * Returns false when no value was set, since the field is a primitive.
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

}
