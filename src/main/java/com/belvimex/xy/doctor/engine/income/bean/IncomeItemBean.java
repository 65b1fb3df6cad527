/*
 * Describes one row of an income list and is the element type of IncomeBean's list; Jackson fills
 * each field from the JSON key of the same name, ignores unknown keys and omits nulls when
 * writing.
 */
package com.belvimex.xy.doctor.engine.income.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomeItemBean extends JacksonBeanBase implements Cloneable {
    private String income_icon ;
    /**
     * A primitive int, so it can never be null: it stays 0 when the JSON lacks the key, and
     * NON_NULL still writes it out as 0.
     */
    private int income_id;
    /**
     * Stored as text as received, like the time and type fields below, so no numeric checks are
     * made.
     */
    private String income_money;
    private String income_time;
    private String income_type;

    public String getIncome_icon() {
        return income_icon;
    }

    public int getIncome_id() {
        return income_id;
    }

    public String getIncome_money() {
        return income_money;
    }

    public String getIncome_time() {
        return income_time;
    }

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_icon(String income_icon) {
        this.income_icon = income_icon;
    }

    public void setIncome_id(int income_id) {
        this.income_id = income_id;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public void setIncome_time(String income_time) {
        this.income_time = income_time;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }
}
