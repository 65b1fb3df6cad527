/*
 * Holds one hospital tag's name as a cloneable Jackson bean, with unknown JSON properties ignored
 * on reading and a null name omitted on writing.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A tag on a hospital's profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalTag extends JacksonBeanBase implements Cloneable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Object.clone copies the fields one by one; with a single immutable String field, the copy
     * shares nothing that can change.
     */
    @Override
    public HospitalTag clone() throws CloneNotSupportedException {
        return (HospitalTag) super.clone();
    }
}
