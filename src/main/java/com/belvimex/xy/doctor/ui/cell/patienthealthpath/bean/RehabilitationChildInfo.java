/*
 * Describes one plan within a rehabilitation path. rpp_type selects drug (1), check (2) or
 * follow-up (3) items, as the constants give them, and item_arr holds those items under their
 * common DefaultHealthBaseInfo type, alongside start and end times and an id. clone gives a copy
 * whose list and items are separate from the original's, and equals compares times, type and items
 * but not rpp_id.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 康复计划
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RehabilitationChildInfo extends JacksonBeanBase implements
        Serializable, Cloneable {

    /**
     * 用药计划
     */
    public static final int DRUG_PLAN_TYPE = 1;

    /**
     * 体检计划
     */
    public static final int CHECK_PLAN_TYPE = 2;

    /**
     * 随访计划
     */
    public static final int FEEDBACK_TYPE = 3;

    /**
     * 康复计划列表
     */
    private List<DefaultHealthBaseInfo> item_arr;

    /**
     * 康复计划起始时间
     */
    private String start_time;

    /**
     * 康复计划结束时间
     */
    private String end_time;

    /**
     * 康复计划值 1:用药计划 2:体检计划 3:随访计划
     */
    private int rpp_type;

    /**
     * 康复计划id
     */
    private int rpp_id;

    public RehabilitationChildInfo() {
    }

    /**
     * item_arr must be non-null here, because both the list copy and size() read it. Each
     * element's clone() is dispatched on its runtime type, so a DrugPlan in slot 0 comes back as a
     * new DrugPlan in slot 0 and the order is kept.
     */
    @Override
    public RehabilitationChildInfo clone() throws CloneNotSupportedException {
        RehabilitationChildInfo cloneEntity = (RehabilitationChildInfo) super
                .clone();
        // the copy gets its own list holding cloned items
        cloneEntity.item_arr = new ArrayList<DefaultHealthBaseInfo>(item_arr);
        for (int i = 0; i < item_arr.size(); i++) {
            DefaultHealthBaseInfo healthBaseInfo = item_arr.get(i);
            healthBaseInfo = healthBaseInfo.clone();
            cloneEntity.item_arr.set(i, healthBaseInfo);
        }
        return cloneEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RehabilitationChildInfo)) {
            return false;
        }
        // tmp.item_arr.equals follows the List contract, comparing items pairwise in order through
        // their own equals, so [a, b] is unequal to [b, a]. rpp_id is not compared, and
        // tmp.item_arr must be non-null.
        RehabilitationChildInfo tmp = (RehabilitationChildInfo) o;
        if (!CheckUtil.stringsMatch(tmp.start_time, start_time)
                || !CheckUtil.stringsMatch(tmp.end_time, end_time)
                || tmp.rpp_type != rpp_type
                || !tmp.item_arr.equals(item_arr)) {
            return false;
        }
        return true;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<DefaultHealthBaseInfo> getItem_arr() {
        return item_arr;
    }

    public int getRpp_id() {
        return rpp_id;
    }

    public int getRpp_type() {
        return rpp_type;
    }

    public String getStart_time() {
        return start_time;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setItem_arr(List<DefaultHealthBaseInfo> item_arr) {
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

    /**
     * Lists rpp_id, the times, the type and item_arr, whose text comes from each item's own
     * toString.
     */
    @Override
    public String toString() {
        return "RehabilitationChildInfo{" +
                "rpp_id=" + rpp_id +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", rpp_type=" + rpp_type +
                ", item_arr=" + item_arr +
                '}';
    }

}
