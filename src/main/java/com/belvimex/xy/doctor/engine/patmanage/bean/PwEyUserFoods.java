/*
 * Groups one user's food record: the summary id uf_id, the record and generation times, and the
 * list of PwEyUserFoodsRelation entries, each of which also carries a uf_id field. It extends
 * TimesLinesBase, so it can be a TimelinesItem payload.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 个人饮食模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserFoods extends TimesLinesBase {

    /**
     * 用户id
     */
    private int uid;
    /**
     * uf_id [描述：饮食记录汇总编号]
     */
    private String uf_id;
    /**
     * created_time [描述：记录时间]
     */
    private String created_time;
    /**
     * real_time [描述：生成时间]
     */
    private String real_time;
    /**
     * foods [描述：个人饮食信息]
     */
    private List<PwEyUserFoodsRelation> foods;

    public String getCreated_time() {
        return created_time;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object. It is null
     * when the key was absent, and is then left out when written.
     */
    public List<PwEyUserFoodsRelation> getFoods() {
        return foods;
    }

    public String getReal_time() {
        return real_time;
    }

    public String getUf_id() {
        return uf_id;
    }

    public int getUid() {
        return uid;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setFoods(List<PwEyUserFoodsRelation> foods) {
        this.foods = foods;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
