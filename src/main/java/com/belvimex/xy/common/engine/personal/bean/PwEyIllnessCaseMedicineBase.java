/*
 * Jackson bean for one medicine entry of an illness case: how often it is taken (use_cycle,
 * use_cycle_value, times_day), the dose, the name, the image URL, the maker, the owning case id
 * and a delete flag. Unknown JSON properties are ignored when reading. Null fields are left out
 * when writing, which affects only the String fields, since the int fields are always written.
 * use_cycle starts at CYCLE_EVERY_DAY, so JSON that lacks that field reads as a daily medicine,
 * while every other int field reads as 0.
 */
package com.belvimex.xy.common.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseMedicineBase extends JacksonBeanBase {
    /**
     * Marker value for times_day that lies outside any real count of daily doses; nothing in this
     * class assigns it, so callers must set it explicitly.
     */
    public static final int TIMES_DAY_INVALID = - 1;
    /**
     * Codes for use_cycle, matching the field comment: 1 daily, 2 every other day, 3 weekly, 4
     * monthly.
     */
    public static final int CYCLE_EVERY_DAY = 1;
    public static final int CYCLE_DIEB_DAY = 2;
    public static final int CYCLE_WEEK = 3;
    public static final int CYCLE_MONTH = 4;

    private int id;

    /** 服药周期：1每日 2隔日 3每周 4每月 */
    private int use_cycle = CYCLE_EVERY_DAY;

    /**
     * Kept as a String; it is neither parsed nor checked against use_cycle here.
     */
    private String use_cycle_value;

    /** 每日几次 */
    private int times_day;

    /** 每次剂量 */
    private String usage_dosage;

    /** 药名 */
    private String medicine_name;

    /** 药图片地址 */
    private String pic_url;

    /** 药厂商 */
    private String factory_name;

    /** 案例id */
    private int ic_id;

    /** 是否删除 */
    private int is_delete;

    /**
     * Medicine id is a String here, while the row id and the case id are ints.
     */
    private String medicine_id;

    public String getFactory_name() {
        return factory_name;
    }

    public int getIc_id() {
        return ic_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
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

    public int getTimes_day() {
        return times_day;
    }

    public String getUsage_dosage() {
        return usage_dosage;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public void setIc_id(int ic_id) {
        this.ic_id = ic_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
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

    /**
     * No check is made, so TIMES_DAY_INVALID or any negative value is stored as given.
     */
    public void setTimes_day(int times_day) {
        this.times_day = times_day;
    }

    public void setUsage_dosage(String usage_dosage) {
        this.usage_dosage = usage_dosage;
    }

    /**
     * Stores any int without checking it against the four CYCLE_ codes.
     */
    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }
}
