/*
 * Read-only Jackson bean for one disease's id and name; no setters are declared, unknown
 * properties are ignored, and a null name is omitted on writing.
 */
package com.belvimex.xy.doctor.engine.healthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A disease of a department, as DepartDiseaseBean lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DiseaseBean extends JacksonBeanBase {
    /**
     * Primitive, so an absent id reads as 0.
     */
    private int disease_id;
    private String disease_name;

    public int getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }
}
