/*
 * Jackson bean for one group entry in the list that fetchPatientsByGroup returns, holding the
 * group id, name, icon URL and timestamp.
 */
package com.belvimex.xy.doctor.engine.grounp.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Unknown keys are ignored on read, and a null name or icon is dropped on write. The int id and
 * the double timestamp are primitives, so they are always written and default to 0 when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GrounpPatientBean extends JacksonBeanBase implements Serializable {
    /** 群组的ID **/
    private int dug_id;
    /** 群组的名称 **/
    private String dug_name;
    /** 群组的头像 **/
    private String img_url;
    /** 时间戳 **/
    private double timestamp;

    public int getDug_id() {
        return dug_id;
    }

    public String getDug_name() {
        return dug_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setDug_id(int dug_id) {
        this.dug_id = dug_id;
    }

    public void setDug_name(String dug_name) {
        this.dug_name = dug_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

}
