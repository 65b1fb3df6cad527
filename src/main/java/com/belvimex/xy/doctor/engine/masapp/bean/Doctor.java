/*
 * Adds relation and profile fields to the base doctor info so that one list entry can show rating,
 * title, level, question count, hospital, department and avatar, along with which side of a master
 * and apprentice relation it sits on.
 */
package com.belvimex.xy.doctor.engine.masapp.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 医师信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Doctor extends PwEyDoctorInfoBase {
    /** 关系：师傅 */
    public final static String RELATIONSHIP_MASTER = "master";
    /** 关系：徒弟 */
    public final static String RELATIONSHIP_APPRENTICE = "apprentice";

    /** 满意度 */
    private float satisfaction;
    /** 已关联 */
    private boolean isfollowed;
    /** 职称 */
    private String title_name;
    /** 等级 */
    private String level;
    /** 关系 */
    private String relationship;

    /** 咨询问题数 */
    private int asknum;

    /** 是否可以回答问题，1可以0不可以 */
    public final static String ANSWER_QUESTION_CAN = "1";
    public final static String ANSWER_QUESTION_CANNOT = "0";
    public final static String ANSWER_QUESTION_NOTEXIST = "";
    /**
     * Kept as text so it can be compared with equals against the ANSWER_QUESTION constants; when
     * the JSON lacks the key it stays null.
     */
    private String answer_question;

    private String hospital_name;
    private String department_name;

    /**
     * A primitive float, so it reads 0.0 when the server sends no value rather than null.
     */
    public float getSatisfaction() {
        return satisfaction;
    }

    public boolean isfollowed() {
        return isfollowed;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Expected to be RELATIONSHIP_MASTER or RELATIONSHIP_APPRENTICE, but nothing in this class
     * checks the value.
     */
    public String getRelationship() {
        return relationship;
    }

    /**
     * A primitive int, so a missing key gives 0 questions rather than null.
     */
    public int getAsknum() {
        return asknum;
    }

    public String getAnswer_question() {
        return answer_question;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setSatisfaction(float satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores whatever string it is given without checking it.
     */
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setAsknum(int asknum) {
        this.asknum = asknum;
    }

    public void setAnswer_question(String answer_question) {
        this.answer_question = answer_question;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }


    // 头像
    private HeadIcon icon;

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }

    public HeadIcon getIcon() {
        return icon;
    }
}
