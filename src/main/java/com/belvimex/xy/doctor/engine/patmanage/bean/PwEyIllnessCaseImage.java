package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * An image of an illness case (case, result or prescription photo) in its three sizes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseImage extends HeadIcon {
}
