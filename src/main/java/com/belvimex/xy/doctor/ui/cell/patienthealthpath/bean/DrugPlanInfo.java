/*
 * Bundles the medication-plan items of one plan section with start and end times, the plan type
 * value and the medication plan id. It has the same shape as the check and follow-up plan
 * containers.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DrugPlanInfo extends JacksonBeanBase implements Serializable {

    /**
     * 康复计划列表
     */
    private List<DrugPlan> item_arr;

    /**
     * 康复计划起始时间
     */
    private String start_time;

    /**
     * 康复计划结束时间
     */
    private String end_time;

    /**
     * 康复计划值
     */
    private int rpp_type;

    /**
     * 用药计划id
     */
    private int rpp_id;

    public DrugPlanInfo() {
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returns the stored list reference, so callers who edit it change this object. It is null
     * until set or deserialized.
     */
    public List<DrugPlan> getItem_arr() {
        return item_arr;
    }

    public int getRpp_id() {
        return rpp_id;
    }

    /**
     * Unset int fields such as rpp_type and rpp_id read 0, including when the JSON omits them.
     */
    public int getRpp_type() {
        return rpp_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setItem_arr(List<DrugPlan> item_arr) {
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
