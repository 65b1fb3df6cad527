/*
 * Jackson bean for one entry returned by getMyGroupsByType, adding only tcname to PwBbsForumBase;
 * nulls are omitted on write and unknown keys ignored on read.
 */
package com.belvimex.xy.doctor.engine.forum.bean;

import com.belvimex.xy.common.engine.community.bean.PwBbsForumBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mygroupsbytype extends PwBbsForumBase {
    private String tcname;

    public String getTcname() {
        return this.tcname;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }
}
