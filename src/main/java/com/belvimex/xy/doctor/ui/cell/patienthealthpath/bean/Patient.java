/*
 * Extends PwEyDoctorInfoBase with a patient's id, name, one-letter value and HeadIcon. It also
 * defines int constants for the attention, check and main-doctor flags, where 0 names the no case
 * and 1 the yes case.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 患者列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Patient extends PwEyDoctorInfoBase {

    /**
     * 不关注
     */
    public static final int ATTENTION_NO = 0;

    /**
     * 关注
     */
    public static final int ATTENTION_YES = 1;

    /**
     * 没有体检
     */
    public static final int CHECK_NO = 0;

    /**
     * 体检
     */
    public static final int CHECK_YES = 1;

    /**
     * 不是主要接诊医生
     */
    public static final int MAIN_NO = 0;

    /**
     * 是主要接诊医生
     */
    public static final int MAIN_YES = 1;

    /**
     * 病人的id
     */
    private int patient_id;

    /**
     * 病人的姓名
     */
    private String patient_name;

    /**
     * 病人的头像字母
     */
    private char letter;

    /**
     * 病人的头像
     */
    private HeadIcon patient_icon;

    public Patient() {
    }

    /**
     * letter is a primitive char, so it holds the zero char until set. NON_NULL never drops it
     * from written JSON, because only null values are omitted.
     */
    public char getLetter() {
        return letter;
    }

    /**
     * Returns the stored HeadIcon reference itself, so changes to it reach this patient. It is
     * null when absent, and NON_NULL then omits it on output.
     */
    public HeadIcon getPatient_icon() {
        return patient_icon;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }

    public void setPatient_icon(HeadIcon patient_icon) {
        this.patient_icon = patient_icon;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

}
