package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.xy.common.engine.life.bean.PwEyUserSportsRelationBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 个人运动信息模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSportsRelation extends PwEyUserSportsRelationBase {

}
