/*
 * Holds a catalogue drug's id and name as read from JSON. Unknown JSON fields are skipped, and
 * this class gives both values read-only getters with no setters.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A drug of the catalogue, as the drug search finds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Drug extends JacksonBeanBase {
    private String medicine_id;
    private String medicine_name;

    public String getMedicine_id() {
        return medicine_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }
}
