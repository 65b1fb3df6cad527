/*
 * Holds a patient as mapped from JSON by Jackson, on top of the fields inherited from
 * PwEyDoctorInfoBase. Unknown JSON properties are ignored, and null fields are left out when
 * writing. The constants give the 0/1 values for the main, check and attention flags. Only the id,
 * name, letter, icon and selection flag have setters. Age, histories, attention, hospitals and
 * cases have getters only, so nothing in this class writes them.
 */
package com.belvimex.xy.doctor.ui.cell.patientalarm.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Patient extends PwEyDoctorInfoBase implements Serializable {

    public static final int MAIN_NO = 0;
    public static final int MAIN_YES = 1;

    public static final int CHECK_NO = 0;// 是否选中
    public static final int CHECK_YES = 1;

    public static final int ATTENTION_NO = 0;// 是否已经关注
    public static final int ATTENTION_YES = 1;

    /**
     * An int that reads 0 when the JSON omits it; NON_NULL never drops it on output, since a
     * primitive is never null.
     */
    private int patient_id;
    private String patient_name;
    /**
     * Defaults to the char value zero when never set.
     */
    private char letter;
    private HeadIcon patient_icon;
    /**
     * Kept as an int, not a boolean, and exposed the same way through its getter and setter.
     */
    private int isSelect;
    // The contact detail's fields: age, allergy and disease history, whether the doctor keeps the
    // patient among his contacts, the patient's hospitals and cases.
    private int age;
    private String allergy_history;
    private String disease_history;
    private int attention;
    /**
     * Null when absent from the JSON, and then omitted on output. The getter returns the stored
     * list itself, so changes a caller makes to it change this bean.
     */
    private List<HospitalInfo> hospital;
    private List<CaseList> caselist;

    public int getIsSelect() {
        return isSelect;
    }

    public char getLetter() {
        return letter;
    }

    public HeadIcon getPatient_icon() {
        return patient_icon;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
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

    public int getAge() {
        return age;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public String getDisease_history() {
        return disease_history;
    }

    public int getAttention() {
        return attention;
    }

    public List<HospitalInfo> getHospital() {
        return hospital;
    }

    public List<CaseList> getCaselist() {
        return caselist;
    }

}
