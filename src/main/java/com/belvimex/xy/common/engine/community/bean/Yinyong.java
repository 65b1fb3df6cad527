/*
 * Holds a quoted reply: its content, the quoted post's id and the quoted user's name. It is read
 * from JSON with unknown keys skipped, and null values are omitted when written.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Yinyong extends JacksonBeanBase implements Cloneable {
    private String content;//引用的回复内容
    private int post_id;//引用的回复ID
    private String user_name;//引用的用户名

    public String getContent() {
        return content;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
