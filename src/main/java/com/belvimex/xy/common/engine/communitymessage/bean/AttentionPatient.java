/*
 * Attention entry that Jackson builds when the JSON category is "2".
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionPatient extends Attention
{
  @JsonUnwrapped
  private AttentionPatientProperties properties;
  
  public AttentionPatientProperties getProperties() {
    return this.properties;
  }
  
  public void setProperties(AttentionPatientProperties properties) {
    this.properties = properties;
  }
}
