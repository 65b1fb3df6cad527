/*
 * Groups one user's sports record for a date: the summary id us_id, totals for floors, distance
 * and steps, and the list of PwEyUserSportsRelation entries. It extends TimesLinesBase and so can
 * be a TimelinesItem payload.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 个人运动模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSports extends TimesLinesBase {

    /**
     * 用户id
     */
    private int uid;
    /**
     * us_id [描述：运动记录汇总编号]
     */
    private String us_id;
    /**
     * created_time [描述：记录时间]
     */
    private String created_time;
    /**
     * floors [描述：运动楼层]
     */
    private int floors;
    /**
     * ranges [描述：运动距离]
     */
    private int ranges;
    /**
     * steps [描述：运动步数]
     */
    private int steps;

    /**
     * sports [描述：运动信息]
     */
    List<PwEyUserSportsRelation> sports;

    public String getCreated_time() {
        return created_time;
    }

    public int getFloors() {
        return floors;
    }

    /**
     * Distance is an int, so partial units are not kept, and no unit is fixed here.
     */
    public int getRanges() {
        return ranges;
    }

    /**
     * Returns the stored list itself. The sports field has package access, so code in this package
     * can also reach it without this getter.
     */
    public List<PwEyUserSportsRelation> getSports() {
        return sports;
    }

    public int getSteps() {
        return steps;
    }

    public int getUid() {
        return uid;
    }

    public String getUs_id() {
        return us_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setFloors(int floors) {
        this.floors = floors;
    }

    public void setRanges(int ranges) {
        this.ranges = ranges;
    }

    public void setSports(List<PwEyUserSportsRelation> sports) {
        this.sports = sports;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }

}
