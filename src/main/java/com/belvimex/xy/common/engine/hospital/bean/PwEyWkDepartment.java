/*
 * Adds to the department base a list of PwEyDepartmentToDisease links, bound from the
 * departmenttodisease JSON array.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyWkDepartment extends PwEyWkDepartmentBase
{
    private List<PwEyDepartmentToDisease> departmenttodisease;

    /**
     * Returns the stored list itself, or null when the JSON had no such key.
     */
    public List<PwEyDepartmentToDisease> getDepartmenttodisease()
    {
        return this.departmenttodisease;
    }

    public void setDepartmenttodisease(List<PwEyDepartmentToDisease> departmenttodisease)
    {
        this.departmenttodisease = departmenttodisease;
    }

}
