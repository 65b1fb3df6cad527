/*
 * Read-only Jackson bean that adds the advice text, its author's name and the creation time to a
 * TimesLinesBase entry; unknown JSON keys are skipped and nulls are omitted on writing.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A doctor's diet advice to a patient, as a timeline entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyFoodsInfo extends TimesLinesBase {
    private String content;
    private String created_name;
    /**
     * Kept as text, unparsed.
     */
    private String created_time;

    public String getContent() {
        return content;
    }

    public String getCreated_name() {
        return created_name;
    }

    public String getCreated_time() {
        return created_time;
    }
}
