/*
 * Carries one income record as five text fields, each mapped to the JSON key of the same name;
 * Jackson skips unknown keys on reading and leaves out null fields on writing.
 */
package com.belvimex.xy.doctor.engine.income.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomeDetialBean extends JacksonBeanBase implements Cloneable {
    /**
     * Money is kept as the string received, so no number parsing or rounding happens here and any
     * arithmetic falls to the caller.
     */
    private String income_money;
    private String income_number;
    private String income_remark;
    /**
     * Time is also plain text, in whatever format the server sends; nothing here parses or checks
     * it.
     */
    private String income_time;
    private String income_type;

    public String getIncome_money() {
        return income_money;
    }

    public String getIncome_number() {
        return income_number;
    }

    public String getIncome_remark() {
        return income_remark;
    }

    public String getIncome_time() {
        return income_time;
    }

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public void setIncome_number(String income_number) {
        this.income_number = income_number;
    }

    public void setIncome_remark(String income_remark) {
        this.income_remark = income_remark;
    }

    public void setIncome_time(String income_time) {
        this.income_time = income_time;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }
}
