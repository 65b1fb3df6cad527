/*
 * Groups the check-plan items of one plan section with its start and end times, the plan type
 * value and the id the plan tree uses. It is a Jackson bean that skips unknown properties and
 * omits null fields when written.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * 体检计划列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPlanInfo extends JacksonBeanBase implements Serializable {

    /**
     * 体检计划列表
     */
    private List<CheckPlan> item_arr;

    /**
     * 体检计划起始时间
     */
    private String start_time;

    /**
     * 体检计划结束时间
     */
    private String end_time;

    /**
     * 体检项目值
     */
    private int rpp_type;

    /**
     * 体检计划树前端需要的id
     */
    private int rpp_id;

    public CheckPlanInfo() {
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it reach this
     * object. It is null until set or deserialized.
     */
    public List<CheckPlan> getItem_arr() {
        return item_arr;
    }

    /**
     * rpp_id and rpp_type are primitive ints, so they read 0 when the JSON lacks them.
     */
    public int getRpp_id() {
        return rpp_id;
    }

    public int getRpp_type() {
        return rpp_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setItem_arr(List<CheckPlan> item_arr) {
        this.item_arr = item_arr;
    }

    public void setRpp_id(int rpp_id) {
        this.rpp_id = rpp_id;
    }

    public void setRpp_type(int rpp_type) {
        this.rpp_type = rpp_type;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

}
