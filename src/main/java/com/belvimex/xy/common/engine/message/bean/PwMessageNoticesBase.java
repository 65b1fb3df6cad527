/*
 * Base notice record holding id, title, creation time, read flag, param, typeid and uid, mapped to
 * and from JSON through its getters and setters. MessageList extends it to add sender, receiver
 * and sub-content fields. Unknown JSON keys are ignored on reading, and a null title or
 * created_time is omitted on writing, while the five int properties are always written.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwMessageNoticesBase  extends JacksonBeanBase{
    /**
     * 消息创建时间.
     */
    private String created_time;

    /**
     * 唯一id.
     */
    private int id;

    /**
     * 是否已读.
     */
    private int is_read;
    /**
     * 参数
     */
    private int param;
    /**
     * 消息标题.
     */
    private String title;

    /**
     * typeid and uid have no description; both are primitive ints that default to 0 when absent
     * from the input.
     */
    private int typeid;

    private int uid;

    public String getCreated_time() {
        return created_time;
    }


    public int getId() {
        return id;
    }


    public int getIs_read() {
        return is_read;
    }


    public int getParam() {
        return param;
    }


    public String getTitle() {
        return title;
    }


    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }


    public void setParam(int param) {
        this.param = param;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
