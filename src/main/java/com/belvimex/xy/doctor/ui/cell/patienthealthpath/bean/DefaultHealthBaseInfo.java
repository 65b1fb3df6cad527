package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * One item of a rehabilitation plan: a drug plan, a check plan or a feedback, each cloned with its
 * own type when a plan is copied for editing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultHealthBaseInfo extends JacksonBeanBase implements Serializable, Cloneable {

    @Override
    public DefaultHealthBaseInfo clone() throws CloneNotSupportedException {
        // The clone keeps the subclass type, so drug plans, check plans and feedbacks each copy as
        // themselves.
        return (DefaultHealthBaseInfo) super.clone();
    }
}
