package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.xy.common.engine.personal.bean.PwEyUserMedicinePlanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 用药计划
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicinePlan extends PwEyUserMedicinePlanBase {
}
