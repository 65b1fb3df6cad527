/*
 * Attention entry that Jackson builds when the JSON category is "1".
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionDoctor extends Attention
{
  @JsonUnwrapped
  private AttentionDoctorProperties properties;
  
  public AttentionDoctorProperties getProperties() {
    return this.properties;
  }
  
  public void setProperties(AttentionDoctorProperties properties) {
    this.properties = properties;
  }
}
