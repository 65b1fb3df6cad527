/*
 * Group notice that adds an extend_params object, holding a title and a list of Group entries, to
 * the shared notice fields. The type is kept as the raw JSON string.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMessage extends PwMessageNoticesBase
{
  /**
   * Null when the JSON omits extend_params, so check it before reading its content or title.
   */
  private GroupParams extend_params;
  
  private String type;
  
  public GroupParams getExtend_params() {
    return this.extend_params;
  }
  
  public String getType() {
    return this.type;
  }
  
  public void setExtend_params(GroupParams extend_params) {
    this.extend_params = extend_params;
  }
  
  public void setType(String type) {
    this.type = type;
  }
}
