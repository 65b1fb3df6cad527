/*
 * Notice whose extend_params is a list of attention entries, each one deserialised by its category
 * into a doctor, patient or default subtype.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionMessage extends PwMessageNoticesBase
{
  /**
   * Null when the JSON has no extend_params key; the list may also be present but empty.
   */
  private List<Attention> extend_params;
  
  public List<Attention> getExtend_params() {
    return this.extend_params;
  }
  
  public void setExtend_params(List<Attention> extend_params) {
    this.extend_params = extend_params;
  }
}
