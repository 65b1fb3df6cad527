package com.belvimex.xy.common.engine.hospital.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A department of the doctor's hospital: a department's id and name, as PwEyWkDepartmentBase holds them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyHospitalDepartment extends PwEyWkDepartmentBase {
}
