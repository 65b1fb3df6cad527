/*
 * Jackson bean pairing a department ID with a disease ID. Both are ints, read 0 when absent, and
 * are always serialized because primitives are never null.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDepartmentToDiseaseBase extends JacksonBeanBase
{
    /**
     * 科室ID
     */
    private int department_id;
    /**
     * Disease ID paired with department_id; 0 if the JSON lacks it.
     */
    private int disease_id;

    public int getDepartment_id()
    {
        return this.department_id;
    }

    public int getDisease_id()
    {
        return this.disease_id;
    }

    public void setDepartment_id(int department_id)
    {
        this.department_id = department_id;
    }

    public void setDisease_id(int disease_id)
    {
        this.disease_id = disease_id;
    }

}
