/*
 * Adds the disease name to the department-to-disease ID pair. As a Jackson bean, it ignores
 * unknown keys and leaves out a null name on output.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDepartmentToDisease extends PwEyDepartmentToDiseaseBase
{
    /**
     * 疾病名称
     */
    private String disease_name;

    public String getDisease_name()
    {
        return this.disease_name;
    }

    public void setDisease_name(String disease_name)
    {
        this.disease_name = disease_name;
    }

}
