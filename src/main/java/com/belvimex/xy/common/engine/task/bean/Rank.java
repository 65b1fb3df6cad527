/*
 * One ranking row: it inherits credit, task_sum and uid from the base bean and adds a display name
 * and a nested HeadIcon bean.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Rank extends PwEyUserRankBase {
    /**
     * Read as a nested object under the headicon key; it is null when that key is absent.
     */
    private HeadIcon headicon;
    private String name;

    public HeadIcon getHeadicon() {
        return this.headicon;
    }

    public String getName() {
        return this.name;
    }

    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
