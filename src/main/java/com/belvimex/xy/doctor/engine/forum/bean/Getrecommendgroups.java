/*
 * Jackson bean for one recommended group, adding a join flag and tcname to the PwBbsForumBase
 * fields; null fields are omitted on write and unknown keys are ignored on read.
 */
package com.belvimex.xy.doctor.engine.forum.bean;

import com.belvimex.xy.common.engine.community.bean.PwBbsForumBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getrecommendgroups extends PwBbsForumBase {
    private boolean isJoin;
    private String tcname;

    public String getTcname() {
        return this.tcname;
    }

    public boolean isJoin() {
        return this.isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }
}
