/*
 * Jackson bean for one entry of the recommended-doctor list, adding department, hospital, title
 * and follow state to the fields of PwEyDoctorInfoBase. Null fields are left out when written, and
 * unknown JSON keys are skipped instead of failing the read.
 */
package com.belvimex.xy.doctor.engine.forum.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getrecommenddoctor extends PwEyDoctorInfoBase {
    private String department_name;
    private String hospital_name;
    private boolean isfollowed;
    private String title_name;

    public String getDepartment_name() {
        return this.department_name;
    }

    public String getHospital_name() {
        return this.hospital_name;
    }

    public String getTitle_name() {
        return this.title_name;
    }

    public boolean isfollowed() {
        return this.isfollowed;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    /**
     * Jackson binds this setter to the JSON key isfollowed, since the property name comes from the
     * setter name with its first letter lowered.
     */
    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }
}
