/*
 * Extends the shared user model with doctor-side state for one patient: whether the doctor follows
 * them and has opened their case and life records, plus a level name, a head icon object and an
 * accepted count. Each flag uses 1 for yes and 0 for no through the IS_* constants, and an unset
 * flag reads as 0, the no value. Besides being a Jackson bean it implements Serializable, so a
 * non-null head_icon must itself be serializable for Java serialization of a PwUser to succeed.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 用户对象模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwUser extends PwUserBase implements Serializable {

    /**
     * 已查看用户案例
     */
    public static final int IS_READ_CASE_YES = 1;
    /**
     * 未查看用户案例
     */
    public static final int IS_READ_CASE_NO = 0;
    /**
     * 已查看用户生活
     */
    public static final int IS_READ_LEFE_YES = 1;
    /**
     * 未查看用户生活
     */
    public static final int IS_READ_LEFE_NO = 0;
    /**
     * 已关注该用户
     */
    public static final int IS_ATTENTION_YES = 1;
    /**
     * 未关注该用户
     */
    public static final int IS_ATTENTION_NO = 0;

    /**
     * 是否关注（0：否；1：是）
     */
    private int is_attention;

    /**
     * 是否查看该用户案例（0：否，1：是）
     */
    private int is_read_case;
    /**
     * 是否查看该用户生活。（0：否，1：是）
     */
    private int is_read_life;

    /**
     * 等级名称
     */
    private String level;


    /**
     * 头像
     */
    private HeadIcon head_icon;

    /**
     * 申请的个数
     */
    private int accepted_num;


    /**
     * The count as received; nothing here updates it.
     */
    public int getAccepted_num() {
        return accepted_num;
    }

    /**
     * A nested object, null when absent and then left out of written JSON.
     */
    public HeadIcon getHead_icon() {
        return head_icon;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_read_case() {
        return is_read_case;
    }

    public int getIs_read_life() {
        return is_read_life;
    }

    public String getLevel() {
        return level;
    }

    public void setAccepted_num(int accepted_num) {
        this.accepted_num = accepted_num;
    }

    public void setHead_icon(HeadIcon head_icon) {
        this.head_icon = head_icon;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_read_case(int is_read_case) {
        this.is_read_case = is_read_case;
    }

    public void setIs_read_life(int is_read_life) {
        this.is_read_life = is_read_life;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
