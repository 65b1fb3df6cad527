/*
 * Holds one medicine entry of an illness case as a Jackson bean: the medicine, its maker and
 * picture, the dose, how many times a day it is taken and on what cycle. Jackson fills and reads
 * the fields through the get/set pairs. Under Jackson's default naming each JSON key is the field
 * name as written, so getIc_id maps to ic_id. Unknown keys in incoming JSON are skipped. Null
 * Strings are left out when writing, while the int fields are always written because they cannot
 * be null.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 用药内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseMedicine extends JacksonBeanBase {
    /**
     * 根据时间每日用药
     */
    public static final int CYCLE_EVERY_DAY = 1;
    /**
     * 隔日用药
     */
    public static final int CYCLE_DIEB_DAY = 2;
    /**
     * 每周用药
     */
    public static final int CYCLE_WEEK = 3;
    /**
     * 每月用药
     */
    public static final int CYCLE_MONTH = 4;
    /**
     * 此种状态下， {@link #times_day} 的值为无效值
     */
    public static final int TIMES_DAY_INVALID = -1;


    /**
     * 病例ID
     */
    private int ic_id;
    /**
     * ID
     */
    private int id;
    /**
     * 是否删除（0否1是）
     */
    private int is_delete;
    /**
     * 药材编号
     */
    private String medicine_id;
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
    /**
     * 用量(ml、片、粒、丸、瓶、包、袋、贴)
     */
    private String usage_dosage;
    /**
     * 每天次数
     */
    private int times_day;
    /**
     * 用药周期(1、根据个人计划确定；2、隔天用药；3、每周用药；4、每月用药)
     */
    private int use_cycle = CYCLE_EVERY_DAY;
    /**
     * 用药期 用药周期为每周2，4，6为(2,4,6)
     */
    private String use_cycle_value;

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

    /**
     * An int, so a missing key gives 0, which is not the same as TIMES_DAY_INVALID (-1); a test
     * for -1 does not catch an unset value.
     */
    public int getTimes_day() {
        return times_day;
    }

    public String getUsage_dosage() {
        return usage_dosage;
    }

    /**
     * Returns CYCLE_EVERY_DAY (1) when the value was never set or the JSON had no use_cycle key,
     * because the field starts with that value. Any other int is returned as stored, including
     * values outside 1 to 4.
     */
    public int getUse_cycle() {
        return use_cycle;
    }

    /**
     * Null when absent, and then left out of written JSON by the NON_NULL rule; nothing here
     * splits or checks the list against use_cycle.
     */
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
     * Stores any int as given, including TIMES_DAY_INVALID, with no range check.
     */
    public void setTimes_day(int times_day) {
        this.times_day = times_day;
    }

    public void setUsage_dosage(String usage_dosage) {
        this.usage_dosage = usage_dosage;
    }

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

}
