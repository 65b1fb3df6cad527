/*
 * Jackson bean for a question thread: its id, status, audience type, text, creator and owner uids,
 * creation time, display order and timestamp. STATUS_ constants cover the three states in the
 * status comment. TYPE_PLATFORM (0) adds a third audience besides the doctor and patient codes
 * given in the type comment. The setters store values without checking them against these
 * constants. Unknown JSON properties are ignored, and only the null String fields are omitted on
 * output.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyQuestionBase extends JacksonBeanBase {
    /**
     * Audience codes for type: 1 doctor, 2 patient, plus 0 for the platform below.
     */
    public static final int TYPE_DOCTOR = 1;
    public static final int TYPE_PATIENT = 2;

    public static final int TYPE_PLATFORM = 0;

    /**
     * Status codes for a question: 0 new, 1 underway, 2 finished.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_UNDERWAY = 1;
    public static final int STATUS_FINISH = 2;

    /** 问题id； */
    private int qid;

    /** 问题状态：0新问题；1进行中；2已结束 */
    private int status;

    /** 问题类型：1for医生；2for患者 */
    private int type;

    /**
     * Question text; it is left out of the JSON when null.
     */
    private String question_content;
    /** 创建问题的用户uid */
    private int create_uid;

    /** 问题所属用户id */
    private int owner_uid;

    /**
     * Creation time as a String, never parsed here.
     */
    private String create_time;

    /** 问题内容的排序 */
    private int vieworder;

    /** 时间戳 */
    private double timestamp;

    public String getCreate_time() {
        return create_time;
    }

    public int getCreate_uid() {
        return create_uid;
    }

    public int getOwner_uid() {
        return owner_uid;
    }

    public int getQid() {
        return qid;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public int getStatus() {
        return status;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getVieworder() {
        return vieworder;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public void setOwner_uid(int owner_uid) {
        this.owner_uid = owner_uid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(double d) {
        this.timestamp = d;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVieworder(int vieworder) {
        this.vieworder = vieworder;
    }
}
