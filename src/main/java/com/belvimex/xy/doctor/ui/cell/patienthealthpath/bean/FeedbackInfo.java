/*
 * Carries the follow-up plan items of one plan section with its start and end times, plan type
 * value and plan id. It is a Jackson bean that ignores unknown properties and leaves null fields
 * out on output.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * 随访计划
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeedbackInfo extends JacksonBeanBase implements Serializable {

    /**
     * 随访计划列表
     */
    private List<Feedback> item_arr;

    /**
     * 随访计划起始时间
     */
    private String start_time;

    /**
     * 随访计划结束时间
     */
    private String end_time;

    /**
     * 随访计划值
     */
    private int rpp_type;

    /**
     * 随访计划id
     */
    private int rpp_id;

    public FeedbackInfo() {
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returns the live list reference, so edits made through it change this bean. It is null until
     * set or read from JSON.
     */
    public List<Feedback> getItem_arr() {
        return item_arr;
    }

    /**
     * rpp_id and rpp_type are ints and read 0 when never set.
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

    public void setItem_arr(List<Feedback> item_arr) {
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
