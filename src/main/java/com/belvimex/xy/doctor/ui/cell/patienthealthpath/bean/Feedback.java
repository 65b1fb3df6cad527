/*
 * Holds one follow-up plan item, an id and its content text, as a DefaultHealthBaseInfo subtype
 * that can be cloned and compared by value.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 随访计划
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Feedback extends DefaultHealthBaseInfo implements Serializable,
        Cloneable {

    /**
     * 随访计划id
     */
    private int id;

    /**
     * 计划内容
     */
    private String content;

    public Feedback() {
    }

    /**
     * Returns the copy typed as Feedback. The int id is copied, and the String content cannot be
     * changed in place.
     */
    @Override
    public Feedback clone() throws CloneNotSupportedException {
        return (Feedback) super.clone();
    }

    /**
     * Equality rests on content alone, so items with ids 1 and 2 and the same text are equal. A
     * null or non-Feedback argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Feedback)) {
            return false;
        }
        Feedback tmp = (Feedback) o;
        if (!CheckUtil.stringsMatch(tmp.content, content)) {
            return false;
        }
        return true;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

}
