/*
 * Flat push-message record holding the same properties as MessageList (id, creation time, read
 * flag, param, typeid, uid, sender, receiver, doctor id, sub-title, sub-content and question type)
 * except title, declared directly on a JacksonBeanBase subclass instead of inheriting from
 * PwMessageNoticesBase. Its four type constants match those of Message and MessageList. Each
 * property is a plain getter and setter pair; unknown JSON keys are skipped, null strings are left
 * out on output, and the int properties are always written, defaulting to 0.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessagePushList extends JacksonBeanBase {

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

    public static final int TYPE_ASK = 20;

    private int appDoctorId;
    private int id;
    private String created_time;
    private int fromid;
    private int uid;
    /**
     * typeid is a plain int, so an entry without it reads back as 0, a value that none of the
     * TYPE_ constants above uses.
     */
    private int typeid;
    private int is_read;

    private int param;

    private String fromname;
    private String toname;

    /**
     * 问答问题类型
     */
    private int question_type;

    /**
     * Question type is an int; when the JSON omits it, it reads back as 0.
     */
    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getSub_content() {
        return sub_content;
    }

    public void setSub_content(String sub_content) {
        this.sub_content = sub_content;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * These two fields sit below their accessors; Java allows field declarations anywhere in the
     * class body, so the placement does not change Jackson's mapping.
     */
    private String sub_content;
    private String sub_title;



    public int getAppDoctorId() {
        return appDoctorId;
    }

    public void setAppDoctorId(int appDoctorId) {
        this.appDoctorId = appDoctorId;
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
     * @return 消息接收者的名称.
     */
    public String getToname() {
        return toname;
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

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

}
