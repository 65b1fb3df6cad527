/*
 * Holds one doctor tag's name as a Jackson bean; unknown JSON properties are ignored on reading,
 * and a null name is left out on writing.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A tag on a doctor's profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorTag extends JacksonBeanBase {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
