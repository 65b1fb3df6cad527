/*
 * Holds one letter-style message record read from or written to JSON through Jackson: sender id
 * and name, receiver name, title, creation time, unread count and a doctor id, each exposed by a
 * plain getter and setter pair with no logic. Unknown JSON properties are skipped on reading, and
 * null fields are left out on writing. The int fields are primitives, so they are always written
 * and default to 0 when the JSON omits them. JSON property names follow the getter names, so
 * getCreated_time maps to created_time.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 信件bean类.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message extends JacksonBeanBase {
    /**
     * 默认类型.
     */
    public static final int TYPE_DEFAULT = 2;
    /**
     * 任务类型.
     */
    public static final int TYPE_TASK = 5;
    /**
     * 转发类型.
     */
    public static final int TYPE_MOVE = 17;

    /**
     * Carries no description; its value 20 is the same as TYPE_ASK in MessageList and
     * MessagePushList, just as the other three type constants match across those classes.
     */
    public static final int TYPE_ASK = 20;

    /**
     * Unlike created_time, this property keeps camel case, so its JSON key is appDoctorId.
     */
    private int appDoctorId;
    /**
     * 创建时间.
     */
    private String created_time;
    /**
     * 消息发送者的id.
     */
    private int fromid;
    /**
     * 消息发送者的名称.
     */
    private String fromname;
    /**
     * 标题.
     */
    private String title;
    /**
     * 消息接收者的名称.
     */
    private String toname;
    /**
     * 未读消息数量.
     */
    private int unreadnum;

    public int getAppDoctorId() {
        return appDoctorId;
    }


    /**
     * @return 创建时间.
     */
    public String getCreated_time() {
        return created_time;
    }

    /**
     * @return 消息发送者的id.
     */
    public int getFromid() {
        return fromid;
    }

    /**
     * @return 消息发送者的名称.
     */
    public String getFromname() {
        return fromname;
    }

    /**
     * @return 标题.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return 消息接收者的名称.
     */
    public String getToname() {
        return toname;
    }

    /**
     * @return 未读消息数量.
     */
    public int getUnreadnum() {
        return unreadnum;
    }

    public void setAppDoctorId(int appDoctorId) {
        this.appDoctorId = appDoctorId;
    }

    /**
     * @param created_time 创建时间.
     */
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * @param fromid 消息发送者的id.
     */
    public void setFromid(int fromid) {
        this.fromid = fromid;
    }

    /**
     * @param fromname 消息发送者的名称.
     */
    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    /**
     * @param title 标题.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param toname 消息接收者的名称.
     */
    public void setToname(String toname) {
        this.toname = toname;
    }

    /**
     * @param unreadnum 未读消息数量.
     */
    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }
}
