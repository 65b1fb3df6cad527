/*
 * Small serializable, cloneable JSON bean that names the department a doctor belongs to by code,
 * id and name, all kept as strings.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 医生所属科室
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorDepartment extends JacksonBeanBase implements Serializable,Cloneable {
    /** 科室代码 */
    private String dep_code;
    /** 科室ID */
    private String dep_id;
    /** 科室 */
    private String dep_name;

    public DoctorDepartment() {
        super();
    }

    public String getDep_code() {
        return dep_code;
    }

    /**
     * dep_id is a String here, while Department stores it as an int. Comparing the two needs a
     * conversion, and a non-numeric value here has no int form.
     */
    public String getDep_id() {
        return dep_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }
}
