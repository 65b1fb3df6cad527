/*
 * Jackson bean for the ranking response: the list of Rank rows for the requested page and an int
 * position.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Taskrank extends JacksonBeanBase {
    /**
     * A primitive int, so a response without position reads as 0; rank stays null when its key is
     * absent.
     */
    private int position;
    private List<Rank> rank;

    public int getPosition() {
        return this.position;
    }

    public List<Rank> getRank() {
        return this.rank;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(List<Rank> rank) {
        this.rank = rank;
    }
}
