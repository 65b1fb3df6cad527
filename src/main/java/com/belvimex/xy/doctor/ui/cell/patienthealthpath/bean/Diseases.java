/*
 * Holds a disease's int id and name as a Jackson bean that ignores unknown properties. Because of
 * NON_NULL, diseasesName is omitted when it is null.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Diseases extends JacksonBeanBase {

    private int id;

    private String diseasesName;

    /**
     * Jackson's default bean deserialization needs this no-argument constructor.
     */
    public Diseases() {

    }

    public String getDiseasesName() {
        return diseasesName;
    }

    public int getId() {
        return id;
    }

    public void setDiseasesName(String diseasesName) {
        this.diseasesName = diseasesName;
    }

    public void setId(int id) {
        this.id = id;
    }

}
