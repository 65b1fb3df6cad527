/*
 * Jackson base bean holding the integer stats of a ranking entry, credit, task_sum and uid, named
 * to match their JSON keys. Rank extends it to add display data.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserRankBase extends JacksonBeanBase {
    /**
     * Primitive ints, so a key missing from the JSON reads as 0 rather than null.
     */
    private int credit;
    private int task_sum;
    private int uid;

    public int getCredit() {
        return this.credit;
    }

    public int getTask_sum() {
        return this.task_sum;
    }

    public int getUid() {
        return this.uid;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setTask_sum(int task_sum) {
        this.task_sum = task_sum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
