/*
 * Holds one check-plan item for Jackson, which ignores unknown JSON properties and leaves null
 * fields out on output. It extends DefaultHealthBaseInfo so it can sit in a list with other plan
 * items. Equality compares the item code, name, value and both cycle fields, and clone gives a
 * separate copy.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 体检计划对象
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPlan extends DefaultHealthBaseInfo implements Serializable,
        Cloneable {

    /**
     * 结点id
     */
    private int id;

    /**
     * 项目ID
     */
    private String item_code;

    /**
     * 项目名称
     */
    private String item_name;

    /**
     * 项目值
     */
    private String rpp_value;

    /**
     * 使用周期
     */
    private int use_cycle_value;

    /**
     * 使用周期描述
     */
    private int use_cycle;

    public CheckPlan() {
    }

    /**
     * Returns the copy already typed as CheckPlan, so callers need no cast. All fields are ints or
     * Strings, and a String cannot be changed in place, so nothing mutable is shared between the
     * copy and the original.
     */
    @Override
    public CheckPlan clone() throws CloneNotSupportedException {
        return (CheckPlan) super.clone();
    }

    /**
     * Two plans are equal when item_code, item_name, rpp_value, use_cycle_value and use_cycle all
     * match. id is not compared, so a plan with id 3 equals one with id 7 that has the same item
     * and cycle values. The instanceof test rejects null and accepts subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CheckPlan)) {
            return false;
        }
        CheckPlan tmp = (CheckPlan) o;
        // String fields are compared through CheckUtil.stringsMatch and the int fields with !=.
        // The first mismatch ends the chain and returns false.
        if (!CheckUtil.stringsMatch(tmp.item_code, item_code)
                || !CheckUtil.stringsMatch(tmp.item_name, item_name)
                || !CheckUtil.stringsMatch(tmp.rpp_value, rpp_value)
                || tmp.use_cycle_value != use_cycle_value
                || tmp.use_cycle != use_cycle) {
            return false;
        }
        return true;
    }

    public int getId() {
        return id;
    }

    public String getItem_code() {
        return item_code;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getRpp_value() {
        return rpp_value;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public int getUse_cycle_value() {
        return use_cycle_value;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setRpp_value(String rpp_value) {
        this.rpp_value = rpp_value;
    }

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(int use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

}
