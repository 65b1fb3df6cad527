/*
 * Jackson bean for a task's step progress, holding an int count and a percent kept as text.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Taskstep extends JacksonBeanBase {
    /**
     * An int here while Conditions.num is a float, so comparing the two needs a conversion.
     */
    private int num;
    private String percent;

    public int getNum() {
        return this.num;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
