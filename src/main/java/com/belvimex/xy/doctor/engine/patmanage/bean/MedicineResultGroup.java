package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A patient's taken medicine, as a timeline entry: which drug and when.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MedicineResultGroup extends TimesLinesBase {
    /**
     * medicineName is camel case and take_time is snake case; each matches its JSON key exactly as
     * written.
     */
    private String medicineName;
    private String take_time;

    public String getMedicineName() {
        return medicineName;
    }

    public String getTake_time() {
        return take_time;
    }
}
