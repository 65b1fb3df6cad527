/*
 * Read-only Jackson bean for one case in full: the JSON's snake_case keys fill the fields, no
 * setters are declared, unknown keys are skipped and null values are left out when written.
 * Personal data, the diagnosing doctor's hospital and department, the illness texts and three
 * image lists sit side by side.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * One case in full, as the case detail screen shows it: the patient, the diagnosing doctor, histories and images.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Casedetail extends JacksonBeanBase {
    private String name;
    /**
     * A bare int; its coding is not defined here.
     */
    private int sex;
    private String address;
    /**
     * The birth date arrives as three separate ints; a missing part reads as 0, which is not a
     * real month or day.
     */
    private int byear;
    private int bmonth;
    private int bday;
    /**
     * Ids are primitive ints, so an absent id cannot be told apart from 0.
     */
    private int doctor_id;
    private String doctor_name;
    private int doctor_hospital_id;
    private String doctor_hospital_name;
    private int department_id;
    private String department_name;
    /**
     * Kept as the JSON's text; no date format is enforced here.
     */
    private String case_time;
    private String now_illness;
    private String old_illness;
    private String history_illness;
    /**
     * The image lists stay null, not empty, when the JSON omits them, and the getters return the
     * stored lists themselves, so callers check for null and any change they make shows in this
     * bean.
     */
    private List<PwEyIllnessCaseImage> image_case;
    private List<PwEyIllnessCaseImage> image_result;
    private List<PwEyIllnessCaseImage> image_prescription;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public int getByear() {
        return byear;
    }

    public int getBmonth() {
        return bmonth;
    }

    public int getBday() {
        return bday;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public int getDoctor_hospital_id() {
        return doctor_hospital_id;
    }

    public String getDoctor_hospital_name() {
        return doctor_hospital_name;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getCase_time() {
        return case_time;
    }

    public String getNow_illness() {
        return now_illness;
    }

    public String getOld_illness() {
        return old_illness;
    }

    public String getHistory_illness() {
        return history_illness;
    }

    public List<PwEyIllnessCaseImage> getImage_case() {
        return image_case;
    }

    public List<PwEyIllnessCaseImage> getImage_result() {
        return image_result;
    }

    public List<PwEyIllnessCaseImage> getImage_prescription() {
        return image_prescription;
    }
}
