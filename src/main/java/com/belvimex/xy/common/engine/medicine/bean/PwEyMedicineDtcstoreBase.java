/*
 * Read-only view of a drug store as the JSON delivers it: no setters are declared, so callers can
 * only read the values, property names follow the JSON's snake_case keys, and unknown keys are
 * ignored.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A drug store that sells an event's drug: where it is and how to reach it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineDtcstoreBase extends JacksonBeanBase {
    /**
     * Primitive, so a store whose JSON has no id reads as 0.
     */
    private int id;
    private String name;
    private String app_logo;
    private String position;
    private String contact_method;
    /**
     * All text fields stay null when the JSON lacks them, and NON_NULL then leaves them out on
     * writing.
     */
    private String descript;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getPosition() {
        return position;
    }

    public String getContact_method() {
        return contact_method;
    }

    public String getDescript() {
        return descript;
    }
}
