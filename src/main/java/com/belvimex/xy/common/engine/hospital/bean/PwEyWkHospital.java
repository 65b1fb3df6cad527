/*
 * Jackson bean with no members of its own; all of its data comes from PwEyWkHospitalBase.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyWkHospital extends PwEyWkHospitalBase
{

}
