/*
 * Entry in a doctor list, as held in Department.doctor: uid, nickname, icon, title, expertise,
 * first letter, attending flag and review state. Department data appears twice, as the flat
 * dep_id, dep_name and dep_code strings and as a nested DoctorDepartment, plus a separate hospital
 * department name; nothing here keeps these in step. On reading, Jackson skips unknown keys; on
 * writing, it omits null references.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 医生列表实体类
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Letterdoctor  extends JacksonBeanBase implements Serializable,Cloneable{
    
    /** 医生uid */
    private int uid;
    /** 专业擅长 */
    private String expertise;
    /** 用户头像 */
    private HeadIcon icon;
    /** 用户昵称 */
    private String nickname;
    /** 首字母 */
    private char first_letter;
    /** 是否主治医生 */
    private int attending_physician;
    /** 科室ID */
    private String dep_id;
    /** 科室名 */
    private String dep_name;
    /** 科室代码 */
    private String dep_code;
    /** 是否审核通过了 */
    private String is_check;
    /** 医生职称 */
    private String doctor_title;
    /** 医生科室信息 */
    private DoctorDepartment department;
    /** 医院科室名 */
    private String hos_dep_name;

    /**
     * Serializable and Cloneable are declared, so if Object.clone is used, the copy shares the
     * icon and department objects with the source.
     */
    public Letterdoctor() {
        super();
    }

    /**
     * attending_physician is an int flag with no constants in this class; an absent key reads as
     * 0.
     */
    public int getAttending_physician() {
        return attending_physician;
    }

    public String getDep_code() {
        return dep_code;
    }
    
    public String getDep_id() {
        return dep_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    /**
     * The nested DoctorDepartment is stored apart from the flat dep_ fields, so setting one side
     * leaves the other unchanged.
     */
    public DoctorDepartment getDepartment() {
        return department;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getExpertise() {
        return expertise;
    }

    /**
     * first_letter is a primitive char; when unset it is char value 0, and it is still written out
     * because it can't be null.
     */
    public char getFirst_letter() {
        return first_letter;
    }

    public String getHos_dep_name() {
        return hos_dep_name;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    /**
     * is_check is a String here, unlike the int is_check in Doctor, so Doctor's CHECK_ constants
     * can't be compared with it directly.
     */
    public String getIs_check() {
        return is_check;
    }

    public String getNickname() {
        return nickname;
    }

    
    public int getUid() {
        return uid;
    }

    public void setAttending_physician(int attending_physician) {
        this.attending_physician = attending_physician;
    }

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public void setDepartment(DoctorDepartment department) {
        this.department = department;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setFirst_letter(char first_letter) {
        this.first_letter = first_letter;
    }

    public void setHos_dep_name(String hos_dep_name) {
        this.hos_dep_name = hos_dep_name;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
    
}
