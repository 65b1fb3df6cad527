/*
 * Holds an account balance and a list of income entries for Jackson to read from and write to
 * JSON. Keys the class does not know are skipped when reading, and null fields are left out when
 * writing.
 */
package com.belvimex.xy.doctor.engine.income.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomeBean extends JacksonBeanBase implements Cloneable {
    private String balance;
    /**
     * Element type is IncomeItemBean; when the JSON lacks this key the field stays null and is
     * then omitted on output.
     */
    private List<IncomeItemBean> income_list;

    public String getBalance() {
        return balance;
    }

    public List<IncomeItemBean> getIncome_list() {
        return income_list;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setIncome_list(List<IncomeItemBean> income_list) {
        this.income_list = income_list;
    }
}
