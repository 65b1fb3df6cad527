/*
 * Read-only Jackson bean that extends a timeline entry with a full illness case: the JSON's
 * snake_case keys fill the fields, no setters are declared, unknown keys are ignored and null
 * fields are omitted when written.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * A patient's illness case: where and by whom it was diagnosed, its histories, medicines and images; also a timeline entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCase extends TimesLinesBase {
    /**
     * Ids are primitive ints, so an id missing from the JSON reads as 0.
     */
    private int doctor_id;
    private String doctor_name;
    private int doctor_hospital_id;
    private String doctor_hospital_name;
    /**
     * The doctor_department pair and the department pair are read independently; nothing here
     * keeps them equal.
     */
    private int doctor_department_id;
    private String doctor_department_name;
    private int department_id;
    private String department_name;
    private int disease_id;
    private String disease_name;
    /**
     * case_time and order_time stay as text; neither their format nor their order is checked.
     */
    private String case_time;
    private String order_time;
    private String now_illness;
    private String old_illness;
    /**
     * Free text as delivered; null when the JSON lacks it.
     */
    private String allergic;
    /**
     * The list getters return the stored lists themselves, null when the JSON lacks the key, so
     * callers check for null and any change they make affects this bean.
     */
    private List<PwEyIllnessCaseMedicine> medicines;
    private List<PwEyIllnessCaseImage> image_case;
    private List<PwEyIllnessCaseImage> image_result;
    private List<PwEyIllnessCaseImage> image_prescription;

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

    public int getDoctor_department_id() {
        return doctor_department_id;
    }

    public String getDoctor_department_name() {
        return doctor_department_name;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getCase_time() {
        return case_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getNow_illness() {
        return now_illness;
    }

    public String getOld_illness() {
        return old_illness;
    }

    public String getAllergic() {
        return allergic;
    }

    public List<PwEyIllnessCaseMedicine> getMedicines() {
        return medicines;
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
