/*
 * Top level of a rehabilitation path: it names the path, links it to a disease, a department and
 * dug_id, and holds rpp_plan. rpp_plan is the list of RehabilitationChildInfo plans, each carrying
 * its own typed item list. Unlike the child plans it contains, it is a plain Jackson bean with no
 * equality or cloning of its own.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * 康复路径
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RehabilitationInfo extends JacksonBeanBase implements Serializable {

    /**
     * 康复路径id
     */
    private int rp_id;

    /**
     * 康复路径名称
     */
    private String rp_name;

    /**
     * 疾病id
     */
    private int disease_id;

    /**
     * 科室id
     */
    private int department_id;

    /**
     * 标签id
     */
    private int dug_id;

    /**
     * 康复计划列表
     */
    private List<RehabilitationChildInfo> rpp_plan;

    public RehabilitationInfo() {
    }

    public int getDepartment_id() {
        return department_id;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public int getDug_id() {
        return dug_id;
    }

    public int getRp_id() {
        return rp_id;
    }

    public String getRp_name() {
        return rp_name;
    }

    /**
     * Returns the list reference itself, so editing it, or the child plans in it, changes this
     * path's data. It is null until set or deserialized.
     */
    public List<RehabilitationChildInfo> getRpp_plan() {
        return rpp_plan;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public void setDug_id(int dug_id) {
        this.dug_id = dug_id;
    }

    public void setRp_id(int rp_id) {
        this.rp_id = rp_id;
    }

    public void setRp_name(String rp_name) {
        this.rp_name = rp_name;
    }

    public void setRpp_plan(List<RehabilitationChildInfo> rpp_plan) {
        this.rpp_plan = rpp_plan;
    }

}
