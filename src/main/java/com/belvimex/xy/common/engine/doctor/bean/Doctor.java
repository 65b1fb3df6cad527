/*
 * Carries one doctor's profile for JSON mapping: identity, title, icons, hospital and department,
 * counters such as fans, response rate and satisfaction, tags, and opened services. Several int
 * fields are 0/1 flags whose values are named by the CHECK_, ATTENTION_ and MAIN_ constants, and
 * the setters store any int without checking it. The nested Department can hold lists of
 * Letterdoctor and Expert, so writing a Doctor writes that whole tree. On reading, unknown keys
 * are ignored; on writing, null references are skipped.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 医生信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Doctor extends JacksonBeanBase {

    /** 未审核 */
    public static final int CHECK_NO = 0;
    /** 已审核 */
    public static final int CHECK_YES = 1;

    /** 否 */
    public static final int ATTENTION_NO = 0;
    /** 是 */
    public static final int ATTENTION_YES = 1;

    /** 否 */
    public static final int MAIN_NO = 0;
    /** 是 */
    public static final int MAIN_YES = 1;

    /** 是否关注 */
    private int attention;
    /** 是否该科室主治医生，默认是0 */
    private int is_main;
    /** 医院 */
    private String hospital;
    /** 科室 */
    private Department department;
    /**
     * depart is typed HospitalInfo and is separate from the department field and from the hospital
     * string; the class keeps no link among the three.
     */
    private HospitalInfo depart;
    /** 学历，职称 */
    private String doctor_title;
    /** 用户Icon */
    private HeadIcon icon;
    /**
     * A second HeadIcon beside icon. Each has its own accessors and neither is copied into the
     * other, so code reading one does not see a value set only on the other.
     */
    private HeadIcon doctor_icon;
    /** 用户ID */
    private int doctor_id;
    /** 用户名 */
    private String doctor_name;
    /** 是否审核，默认为0，审核后为1 */
    private int is_check;
    /** 粉丝数 */
    private int fans;
    /** 回复率 */
    private int responserate;
    /** 好评度 */
    private int satisfaction;
    /** 标签 */
    private List<DoctorTag> tags;
    /** 医生开通的服务 */
    private DoctorService service;
    /** 专长 */
    private String expertise;
    /** 首字母 */
    private char letter;
    /** 简介 */
    private String introduce;
    /** 标志 */
    private int flags;

    public Doctor() {
        super();
    }

    /**
     * Values are named by ATTENTION_NO (0) and ATTENTION_YES (1); a missing key leaves 0, the same
     * as ATTENTION_NO.
     */
    public int getAttention() {
        return attention;
    }

    public HospitalInfo getDepart() {
        return depart;
    }

    public Department getDepartment() {
        return department;
    }

    public HeadIcon getDoctor_icon() {
        return doctor_icon;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getExpertise() {
        return expertise;
    }

    public int getFans() {
        return fans;
    }

    public int getFlags() {
        return flags;
    }

    public String getHospital() {
        return hospital;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * An absent is_check leaves 0, which equals CHECK_NO, so a value that was never read and an
     * unreviewed doctor look the same.
     */
    public int getIs_check() {
        return is_check;
    }

    /**
     * is_main also defaults to 0, which equals MAIN_NO.
     */
    public int getIs_main() {
        return is_main;
    }

    /**
     * letter is a primitive char, so when unset it holds char value 0 and, since it can't be null,
     * is still written out.
     */
    public char getLetter() {
        return letter;
    }

    /**
     * responserate and satisfaction are plain ints; this class enforces no scale or range for
     * them.
     */
    public int getResponserate() {
        return responserate;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public DoctorService getService() {
        return service;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<DoctorTag> getTags() {
        return tags;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setDepart(HospitalInfo depart) {
        this.depart = depart;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setDoctor_icon(HeadIcon doctor_icon) {
        this.doctor_icon = doctor_icon;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }

    public void setResponserate(int responserate) {
        this.responserate = responserate;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setService(DoctorService service) {
        this.service = service;
    }

    public void setTags(List<DoctorTag> tags) {
        this.tags = tags;
    }
}
