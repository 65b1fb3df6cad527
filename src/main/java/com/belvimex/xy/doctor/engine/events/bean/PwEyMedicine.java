/*
 * Doctor-side medicine bean adding only Jackson settings to its base: unknown JSON fields are
 * skipped and null fields omitted on output.
 */
package com.belvimex.xy.doctor.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicine extends PwEyMedicineBase {

}
