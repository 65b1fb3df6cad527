/*
 * Read-only view of a drug maker as the JSON delivers it: there are no setters, names follow the
 * JSON's snake_case keys, unknown keys are skipped and null fields are omitted when written.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A drug's maker, as an event names it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineFactoryBase extends JacksonBeanBase {
    /**
     * Primitive, so a maker with no id in the JSON reads as 0.
     */
    private int id;
    private String name;
    private String app_logo;
    private String address;
    private String tel;
    private String introduce;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getIntroduce() {
        return introduce;
    }
}
