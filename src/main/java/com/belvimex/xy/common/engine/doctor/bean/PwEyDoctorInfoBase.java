/*
 * Base bean for detailed doctor data. It extends PwUserBase with name, expertise, identity
 * document, certificate and licence fields, and holds the communication, hospital, department,
 * title and id-type numbers as ints. The fields are protected, so subclasses can read and write
 * them without the accessors. Jackson ignores unknown keys and omits null references, while the
 * int fields are always written.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 医生详细资料Base类
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDoctorInfoBase extends PwUserBase implements Cloneable {
    /** 通讯ID **/
    protected int comm_user_id;
    /** 名字 **/
    protected String name;

    /** 科室ID **/
    protected int department_id;
    /** 医院ID **/
    protected int hospital_id;
    /** 证件类型 **/
    protected int id_type;

    /** 证件号 **/
    protected String id_number;
    /** 证件照片 **/
    protected String certificate;
    /** 医生职位id **/
    protected int title_id;

    /** 专长 **/
    protected String expertise;
    /** 执业证号 **/
    protected String license;

    /**
     * Leaves every int field at 0 and every String null until set; Cloneable lets Object.clone
     * copy these fields, when it is used, instead of throwing.
     */
    public PwEyDoctorInfoBase() {
        super();
    }

    public String getCertificate() {
        return certificate;
    }

    /**
     * comm_user_id is an int here but a String in PwEyDoctorInfo, so a value with non-digit
     * characters can't be held in this class.
     */
    public int getComm_user_id() {
        return comm_user_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getExpertise() {
        return expertise;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getId_number() {
        return id_number;
    }

    /**
     * id_type is an int code; no constants in this class name its values.
     */
    public int getId_type() {
        return id_type;
    }

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setComm_user_id(int comm_user_id) {
        this.comm_user_id = comm_user_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

}
