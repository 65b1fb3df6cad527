/*
 * A plain Jackson bean for one node of a check-result tree: its own id, the result name, and uid,
 * which is commented as the parent node's id. Unknown properties are ignored and nulls are
 * omitted.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 就诊健康
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckType extends JacksonBeanBase {
    /**
     * 结点id
     */
    private int id;
    /**
     * 体检结果名称
     */
    private String check_name;
    /**
     * 结点父id
     */
    private int uid;

    public CheckType() {
    }

    public String getCheck_name() {
        return check_name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 0 when no parent id was set, as with any unset int field.
     */
    public int getUid() {
        return uid;
    }

    public void setCheck_name(String check_name) {
        this.check_name = check_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
