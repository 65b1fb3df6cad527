/*
 * Holds one medication-plan item: medicine id and name, times per day, cycle type and description,
 * and start time, read by Jackson with unknown properties ignored. It extends
 * DefaultHealthBaseInfo so it can share an item list with check and follow-up items. It compares
 * by value and can be cloned.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 康复子康复路径（用药计划）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DrugPlan extends DefaultHealthBaseInfo implements Serializable,
        Cloneable {

    /**
     * 结点id
     */
    private int id;

    /**
     * 药品id
     */
    private String medicine_id;

    /**
     * 药品名称
     */
    private String medicine_name;

    /**
     * 每天次数
     */
    private String take_times;

    /**
     * 使用周期类型
     */
    private String use_cycle_value;

    /**
     * 使用周期描述
     */
    private int use_cycle;

    /**
     * 开始时间
     */
    private String start_time;

    public DrugPlan() {
    }

    /**
     * Returns the copy typed as DrugPlan. All fields are ints or Strings, so the copy and the
     * original share nothing that can be changed in place.
     */
    @Override
    public DrugPlan clone() throws CloneNotSupportedException {
        return (DrugPlan) super.clone();
    }

    /**
     * Two plans are equal when start_time, medicine_id, medicine_name, take_times, use_cycle_value
     * and use_cycle match. id is ignored, so a plan loaded with id 5 equals a copy with id 0 that
     * holds the same values. Subclass instances pass the instanceof test and null fails it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DrugPlan)) {
            return false;
        }
        DrugPlan tmp = (DrugPlan) o;
        // Unlike in CheckPlan, use_cycle_value is a String here and goes through
        // CheckUtil.stringsMatch. Only use_cycle is compared with !=.
        if (!CheckUtil.stringsMatch(tmp.start_time, start_time)
                || !CheckUtil.stringsMatch(tmp.medicine_id, medicine_id)
                || !CheckUtil.stringsMatch(tmp.medicine_name, medicine_name)
                || !CheckUtil.stringsMatch(tmp.take_times, take_times)
                || !CheckUtil.stringsMatch(tmp.use_cycle_value, use_cycle_value)
                || tmp.use_cycle != use_cycle) {
            return false;
        }
        return true;
    }

    public int getId() {
        return id;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTake_times() {
        return take_times;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTake_times(String take_times) {
        this.take_times = take_times;
    }

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

}
