/*
 * One key and value pair of a case, read from JSON by Jackson; unrecognised properties are
 * ignored, and a null key or value is left out when serialised.
 */
package com.belvimex.xy.common.engine.illcase.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One labelled value of a case in a case list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CaseKeyValue extends JacksonBeanBase {
    /**
     * Both are free text; nothing here requires a key to be unique or non-empty.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
