/*
 * Medicine factory bean nested inside PwEyEvents; it adds only Jackson settings that skip unknown
 * fields and omit nulls on output.
 */
package com.belvimex.xy.doctor.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineFactoryBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineFactory extends PwEyMedicineFactoryBase  {

}
