/*
 * Holds a user's mood summary for one record date: the total score, the summary id and the mood
 * list, all kept as Strings. It extends TimesLinesBase, so it can be the data of a TimelinesItem.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodResult extends TimesLinesBase {
    /**
     * 用户ID
     */
    private int uid;
    /**
     * 记录日期
     */
    private String record_time;
    /**
     * 创建时间
     */
    private String created_time;
    /**
     * 汇总ID
     */
    private String um_id;
    /**
     * 总得分
     */
    private String total;
    /**
     * 心情列表
     */
    private String mood_info;

    public String getCreated_time() {
        return created_time;
    }

    /**
     * The mood list arrives as one String, not as a list of PwEyMoodInfo, and this class does not
     * parse it.
     */
    public String getMood_info() {
        return mood_info;
    }

    public String getRecord_time() {
        return record_time;
    }

    /**
     * The score is a String, so numeric use needs parsing by the caller.
     */
    public String getTotal() {
        return total;
    }

    public int getUid() {
        return uid;
    }

    public String getUm_id() {
        return um_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setMood_info(String mood_info) {
        this.mood_info = mood_info;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUm_id(String um_id) {
        this.um_id = um_id;
    }

}
