/*
 * Jackson bean recording one intake of a medicine: the planned time, the actual time, whether it
 * was taken, and display details of the medicine. Every field is a String, so NON_NULL leaves out
 * each field that was never set, and unknown input properties are ignored. The times are plain
 * Strings and are not parsed or checked here.
 */
package com.belvimex.xy.common.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicineResultBase extends JacksonBeanBase {
    /**
     * use_result holds these as Strings, so compare them with equals rather than ==, and a
     * use_result of null matches neither value.
     */
    public static final String USE_RESULT_YES = "1";
    public static final String USE_RESULT_NO = "0";

    /** 用药结果id */
    private String umr_id;

    /** 计划用药时间 */
    private String plan_time;

    /** 实际用药时间 */
    private String take_time;

    /** 用药结果：0 未吃药 1 已吃药 */
    private String use_result;

    /** 药图片地址 */
    private String pic_url;

    /** 药厂商 */
    private String factory_name;

    /** 药id */
    private String medicine_id;

    /** 药名 */
    private String medicine_name;

    public String getFactory_name() {
        return factory_name;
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

    public String getTake_time() {
        return take_time;
    }

    public String getUmr_id() {
        return umr_id;
    }

    public String getUse_result() {
        return use_result;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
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

    /**
     * Stored as given, with no check that it is consistent with plan_time.
     */
    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public void setUmr_id(String umr_id) {
        this.umr_id = umr_id;
    }

    /**
     * Accepts any String, not only USE_RESULT_YES or USE_RESULT_NO.
     */
    public void setUse_result(String use_result) {
        this.use_result = use_result;
    }
}
