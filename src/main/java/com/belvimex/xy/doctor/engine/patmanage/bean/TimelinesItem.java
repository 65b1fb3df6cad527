/*
 * Holds one timeline entry whose data object is built as the TimesLinesBase subclass named by the
 * sibling "type" key. It falls back to TimelinesItemDefault when that key is missing or its value
 * matches no registered name.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItem extends JacksonBeanBase {

    //根据type自动转化数据
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            property = "type",
            defaultImpl = TimelinesItemDefault.class)

    TimesLinesBase data;

    public TimesLinesBase getData() {
        return data;
    }

    public void setData(TimesLinesBase data) {
        this.data = data;
    }
}
