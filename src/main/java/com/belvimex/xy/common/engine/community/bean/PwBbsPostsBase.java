/*
 * Base bean for a post: creator id, content, post id, creation time, reply count and a shield
 * flag. Getthreadsreply and Getthreadsreplysub extend it. Strings are left out of JSON output when
 * null, and the int fields are always written.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 
 * 回复帖子
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwBbsPostsBase extends JacksonBeanBase {
    /**
     * Values for ifshield; an unset field reads 0, which is IFSHIELD_NO.
     */
    public static final int IFSHIELD_NO = 0;
    public static final int IFSHIELD_YES = 1;

    /**
     * "created_userid":0,//创建交谈者id
     */
    private int created_userid;


    /**
     * "content":"", // 回复内容信息
     */
    private String content;

    /**
     * "pid":"0", // 帖子id
     */
    private int pid;

    /**
     * "created_time":"",//创建内容的时间
     */
    private String created_time;

    /**
     * 回复数量
     */
    private int replies;


    /**
     * "ifshield":0// 是否被屏蔽 否：0，是：1
     */
    private int ifshield;

    public String getContent() {
        return content;
    }


    /**
     * The time is kept as the text the JSON gave, with no parsing or format check.
     */
    public String getCreated_time() {
        return created_time;
    }


    public int getCreated_userid() {
        return created_userid;
    }

    public int getIfshield() {
        return ifshield;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Reply count as given; it is not derived from any list in this bean.
     */
    public int getReplies() {
        return replies;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setCreated_userid(int createdUserid) {
        created_userid = createdUserid;
    }

    public void setIfshield(int ifshield) {
        this.ifshield = ifshield;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }


}
