/*
 * Message list entry that extends PwMessageNoticesBase, inheriting id, title, read flag, param,
 * typeid, uid and creation time, and adds sender and receiver, doctor id, sub-title, sub-content
 * and question type. It repeats the four type constants of Message with the same values. Jackson
 * maps each property through its getter, skipping unknown keys on input and null strings on
 * output.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageList extends PwMessageNoticesBase {

    /**
     * 默认类型.
     */
    public static final int TYPE_DEFAULT = 2;

    public static final int TYPE_TASK = 5;

    public static final int TYPE_MOVE = 17;

    public static final int TYPE_ASK = 20;

    /**
     * Static, so Jackson neither reads nor writes it; it is shared text, not part of any message's
     * JSON.
     */
    public static String ASKTYPE_IDENTIFY_ASKME = "向您提了一个问题";

    private int appDoctorId;
    private int fromid;
    private String fromname;
    private String toname;

    /**
     * Sub-title and sub-content are separate from the inherited title; both are omitted from
     * output when null.
     */
    private String sub_content;
    private String sub_title;
    /**
     * 问答问题类型
     */
    private int question_type;

    public int getAppDoctorId() {
        return appDoctorId;
    }

    public int getFromid() {
        return fromid;
    }

    public String getFromname() {
        return fromname;
    }


    public int getQuestion_type() {
        return question_type;
    }

    public String getSub_content() {
        return sub_content;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getToname() {
        return toname;
    }

    public void setAppDoctorId(int appDoctorId) {
        this.appDoctorId = appDoctorId;
    }

    public void setFromid(int fromid) {
        this.fromid = fromid;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public void setSub_content(String sub_content) {
        this.sub_content = sub_content;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

}
