/*
 * Records one intake result of a medicine for a user: which medicine, whether it was taken, and
 * the planned, taken, recorded and last-modified times, plus the name, maker and picture shown
 * with it. use_result uses the String codes USE_RESULT_YES ("1") and USE_RESULT_NO ("0"), so
 * checks need equals rather than ==. Every time is kept as a String, and nothing here parses or
 * orders them. Jackson maps keys to fields by their names, skips unknown keys and omits null
 * Strings when writing.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 用药结果
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicineResult extends JacksonBeanBase {

    /**
     * 服用结果：有效
     */
    public static final String USE_RESULT_YES = "1";
    /**
     * 服用结果：无效
     */
    public static final String USE_RESULT_NO = "0";


    /**
     * 药材编号
     */
    private String medicine_id;
    /**
     * 用户id
     */
    private int uid;
    /**
     * 标记
     */
    private String umr_id;
    /**
     * 服用结果(0否1是)
     */
    private String use_result;
    /**
     * 记录时间
     */
    private String record_time;
    /**
     * 计划时间
     */
    private String plan_time;
    /**
     * 最后更新时间
     */
    private String lastmodify_time;
    /**
     * 服用时间
     */
    private String take_time;
    /**
     * 药品名称
     */
    private String medicine_name;
    /**
     * 生产厂家
     */
    private String factory_name;
    /**
     * 图片ID
     */
    private String pic_url;

    public String getFactory_name() {
        return factory_name;
    }

    public String getLastmodify_time() {
        return lastmodify_time;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getTake_time() {
        return take_time;
    }

    /**
     * The only int field, so it is always written, as 0 when never set.
     */
    public int getUid() {
        return uid;
    }

    public String getUmr_id() {
        return umr_id;
    }

    /**
     * Returns null when the key was absent, which equals neither constant. A test such as
     * USE_RESULT_YES.equals(getUse_result()) then yields false instead of throwing.
     */
    public String getUse_result() {
        return use_result;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public void setLastmodify_time(String lastmodify_time) {
        this.lastmodify_time = lastmodify_time;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUmr_id(String umr_id) {
        this.umr_id = umr_id;
    }

    public void setUse_result(String use_result) {
        this.use_result = use_result;
    }

}
