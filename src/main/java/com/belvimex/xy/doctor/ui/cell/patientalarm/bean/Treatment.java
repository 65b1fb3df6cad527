/*
 * Maps a treatment from JSON: a record id, a uid and a medicine name. Unknown properties are
 * ignored, and a null medicine name is left out when writing.
 */
package com.belvimex.xy.doctor.ui.cell.patientalarm.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Treatment extends JacksonBeanBase {

    /**
     * Both ints read 0 when missing from the JSON and are always written, because primitives are
     * never null.
     */
    private int id;
    private int uid;
    private String medicine_name;

    public int getId() {
        return id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public int getUid() {
        return uid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
