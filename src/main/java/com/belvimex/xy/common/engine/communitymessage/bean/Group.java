/*
 * Carries one group-message notice as a Jackson bean: a response's JSON object fills the four
 * fields through the setters, properties with no matching field are skipped rather than failing
 * the read, and null fields are left out when the bean is written back to JSON.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One notice of a group message: its title, text, time and the group's icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Group extends JacksonBeanBase {
    private String title;
    private String content;
    /**
     * Kept as the text the JSON gives; nothing here parses it or checks its format.
     */
    private String ctime;
    private HeadIcon icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }
}
