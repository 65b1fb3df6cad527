/*
 * Represents one forum in a forum-search result: the PwBbsForumBase fields plus tcname and two
 * booleans for whether the requester joined or created the forum.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 搜索圈子返回参数
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Groupsearch extends PwBbsForumBase {
    /**
     * "tcname":"", 实际使用时，模糊匹配的关键字以此红颜色字体显示
     */
    private String tcname;
    /**
     * "isjoined":"true/false"//是否加入圈子 true/false
     */
    private boolean isjoined;
    /**
     * "iscreator":"true/false" //是否创建该圈子 true/false
     */
    private boolean iscreator;

    public String getTcname() {
        return tcname;
    }

    public boolean iscreator() {
        return iscreator;
    }

    /**
     * Both flags are primitives and read false when the response omits them.
     */
    public boolean isjoined() {
        return isjoined;
    }

    public void setIscreator(boolean iscreator) {
        this.iscreator = iscreator;
    }

    public void setIsjoined(boolean isjoined) {
        this.isjoined = isjoined;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }

}
