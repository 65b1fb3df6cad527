package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 病人诊断项，生成的健康路径子健康路径列表的子项
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultHealthInfo extends DefaultHealthBaseInfo {

}
