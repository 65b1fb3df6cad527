/*
 * Jackson bean for one medicine in a user's plan, carrying the same display fields as a case
 * medicine (name, maker, image, medicine id). ic_me_id links it to a medicine-table row, and ic_id
 * links it to a case. Unknown JSON properties are ignored. Null Strings are omitted on output, but
 * the int ids are always written and read as 0 when absent.
 */
package com.belvimex.xy.common.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicinePlanBase extends JacksonBeanBase {
    /** 用药表id */
    private int ic_me_id;

    /**
     * Row id of the plan entry itself, separate from ic_me_id.
     */
    private int id;

    /**
     * Case id; it stays 0 when the JSON does not carry it.
     */
    private int ic_id;

    /** 药名 */
    private String medicine_name;

    /** 药厂商 */
    private String factory_name;

    /** 药图片地址 */
    private String pic_url;

    /**
     * Kept as a String, unlike the int ids above.
     */
    private String medicine_id;

    public String getFactory_name() {
        return factory_name;
    }

    public int getIc_id() {
        return ic_id;
    }

    public int getIc_me_id() {
        return ic_me_id;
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

    public String getPic_url() {
        return pic_url;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public void setIc_id(int ic_id) {
        this.ic_id = ic_id;
    }

    public void setIc_me_id(int ic_me_id) {
        this.ic_me_id = ic_me_id;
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

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
