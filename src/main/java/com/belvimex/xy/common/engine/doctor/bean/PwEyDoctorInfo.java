/*
 * Holds a doctor's registration record for JSON mapping: numeric primary key and creation time,
 * communication id, name, expertise, head icon, identity document and practising licence data with
 * their file paths, and the hospital, department and title ids. Apart from id and id_type, these
 * ids are strings here, whereas PwEyDoctorInfoBase keeps comm_user_id, hospital_id, department_id,
 * title_id and id_type as ints, so copying between the two needs parsing. The accessors only read
 * and write fields, and nothing ties a path to its matching number or photo.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 医生信息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDoctorInfo extends JacksonBeanBase {
    /** 主键ID */
    private int id;
    /** 参数 */
    private String param;
    /** 通讯ID */
    private String comm_user_id;
    /** 专长 */
    private String expertise;
    /** 创建时间 */
    private int created_time;
    /** 科室电话 */
    private String department_tel;
    /** 姓名 */
    private String name;
    /** 证件类型 */
    private String id_type;
    /** 证件路径 */
    private String id_path;
    /** 头像 */
    private String head_icon;
    /** 证件照片路径 */
    private String certificate_path;
    /** 执业证路径 */
    private String license_path;
    /** 执业证号 */
    private String license;
    /** 证件号 */
    private String id_number;
    /** 证件照片 */
    private String certificate;
    /** 医院ID */
    private String hospital_id;
    /** 医生所属职位ID */
    private String title_id;
    /** 科室ID */
    private String department_id;

    /**
     * No-argument constructor. id and created_time start at 0 and, being primitives, are always
     * serialized; each String is left out of output until set.
     */
    public PwEyDoctorInfo() {
        super();
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCertificate_path() {
        return certificate_path;
    }

    public String getComm_user_id() {
        return comm_user_id;
    }

    /**
     * created_time is an int whose unit this class does not state; it is written out as 0 when
     * never set.
     */
    public int getCreated_time() {
        return created_time;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_tel() {
        return department_tel;
    }

    public String getExpertise() {
        return expertise;
    }

    /**
     * head_icon is a plain String here, not the HeadIcon object used by Doctor and Expert.
     */
    public String getHead_icon() {
        return head_icon;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    /**
     * id is the only numeric identifier and holds 0 until set.
     */
    public int getId() {
        return id;
    }

    /**
     * id_number and license are kept as text, so leading zeros or letters in them come back
     * unchanged.
     */
    public String getId_number() {
        return id_number;
    }

    public String getId_path() {
        return id_path;
    }

    public String getId_type() {
        return id_type;
    }

    public String getLicense() {
        return license;
    }

    public String getLicense_path() {
        return license_path;
    }

    public String getName() {
        return name;
    }

    /**
     * param is a plain string; nothing in this class parses it.
     */
    public String getParam() {
        return param;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCertificate_path(String certificate_path) {
        this.certificate_path = certificate_path;
    }

    public void setComm_user_id(String comm_user_id) {
        this.comm_user_id = comm_user_id;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_tel(String department_tel) {
        this.department_tel = department_tel;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setId_path(String id_path) {
        this.id_path = id_path;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicense_path(String license_path) {
        this.license_path = license_path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }
}
