/*
 * Holds one department as a Jackson-mapped bean: its code, numeric id, name, parent code,
 * introduction, and the lists of Letterdoctor and Expert entries under it. On reading, JSON keys
 * the class lacks are skipped. On writing, null references are left out, but dep_id is a primitive
 * int, so it reads 0 when absent and is always written.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 科室信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Department extends JacksonBeanBase {
    /** 科室代码 */
    private String dep_code;
    /** 科室ID */
    private int dep_id;
    /** 科室名 */
    private String dep_name;
    /** 父科室代码 */
    private String dep_pcode;
    /** 该科室下的医生 */
    private List<Letterdoctor> doctor;
    /** 该科室下的专家 */
    private List<Expert> expert;
    /** 科室介绍 */
    private String introduce;
    
    /**
     * Public no-argument constructor that Jackson can use to create the bean before filling it;
     * every reference field starts null.
     */
    public Department() {
        super();
    }
    public String getDep_code() {
        return dep_code;
    }
    public int getDep_id() {
        return dep_id;
    }
    public String getDep_name() {
        return dep_name;
    }
    /**
     * The parent is kept only as a code string, not as a Department object, so moving up the
     * hierarchy means looking that code up.
     */
    public String getDep_pcode() {
        return dep_pcode;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * department's data; it is null unless set.
     */
    public List<Letterdoctor> getDoctor() {
        return doctor;
    }
    public List<Expert> getExpert() {
        return expert;
    }
    public String getIntroduce() {
        return introduce;
    }
    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }
    public void setDep_id(int dep_id) {
        this.dep_id = dep_id;
    }
    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }
    public void setDep_pcode(String dep_pcode) {
        this.dep_pcode = dep_pcode;
    }
    public void setDoctor(List<Letterdoctor> doctor) {
        this.doctor = doctor;
    }
    public void setExpert(List<Expert> expert) {
        this.expert = expert;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    
}
