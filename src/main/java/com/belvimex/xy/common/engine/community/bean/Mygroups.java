/*
 * Describes one forum in the requester's group list: the PwBbsForumBase fields plus tcname, the
 * same extra field Groupsearch carries, but without the joined and creator flags.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取我的群
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Mygroups extends PwBbsForumBase {

    /**
     * "tcname":"", 实际使用时，模糊匹配的关键字以此红颜色字体显示
     */
    private String tcname;

    public String getTcname() {
        return tcname;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }

}
