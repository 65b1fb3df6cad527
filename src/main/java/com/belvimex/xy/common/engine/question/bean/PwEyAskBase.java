/*
 * Jackson bean for one message in a question thread. The type constants give the kinds of content
 * and whether a message is an ask or an answer. Comparable orders messages by comparing their
 * created_time Strings. Unknown JSON fields are ignored, and a null created_time is omitted on
 * output. timestamp is stored but plays no part in ordering.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAskBase extends JacksonBeanBase implements
        Comparable<PwEyAskBase> {
    /**
     * Content kinds: 0 text, 1 voice, 2 image, then 3 to 7 for the other kinds, and 99 for a
     * review.
     */
    public static final int ASK_TYPE_VOICE = 1;
    public static final int ASK_TYPE_IMAGE = 2;
    public static final int ASK_TYPE_CHAR = 0;
    public static final int ASK_TYPE_CASE = 3;
    public static final int ASK_TYPE_EVALUATE = 4;
    public static final int ASK_TYPE_FLAG = 5;
    public static final int ASK_TYPE_ALARM = 6;
    public static final int ASK_TYPE_ALARM_EXCEPTION = 7;
    /** 评价 */
    public static final int ASK_TYPE_REVIEW = 99;

    /**
     * Direction of a message, answer or ask; the type field is a plain int and is not checked
     * against either set.
     */
    public static final int TYPE_ANSWER = 0;
    public static final int TYPE_ASK = 1;

    private int type;
    private int id;
    private String created_time;
    private double timestamp;

    /**
     * Compares created_time character by character, so order is chronological only when the
     * strings share a fixed-width format; for example, "9:00" sorts after "10:00" because '9' >
     * '1'. When one created_time is null, that message sorts before the other, and two nulls
     * compare equal. A null argument returns -1, placing this message first.
     */
    @Override
    public int compareTo(PwEyAskBase another) {
        if (null == another) {
            return -1;
        }
        if (null != this.created_time && null != another.getCreated_time()) {
            return this.created_time.compareTo(another.getCreated_time());
        }
        if (null != this.created_time) {
            return 1;
        } else if (null == another.getCreated_time()) {
            return 0;
        } else {
            return -1;
        }
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(double d) {
        this.timestamp = d;
    }

    public void setType(int type) {
        this.type = type;
    }
}
