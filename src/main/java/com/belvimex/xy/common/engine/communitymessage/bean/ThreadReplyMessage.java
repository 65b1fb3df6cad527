/*
 * Thread-reply notice: the shared notice fields plus a ThreadReply payload under extend_params, a
 * fid and the raw type string.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadReplyMessage extends PwMessageNoticesBase
{
  /**
   * Null when the JSON has no extend_params object.
   */
  private ThreadReply extend_params;
  /**
   * Stays 0 when the JSON has no fid key.
   */
  private int fid;
  private String type;
  
  public ThreadReply getExtend_params()
  {
    return this.extend_params;
  }
  
  public int getFid() {
    return this.fid;
  }
  
  public String getType() {
    return this.type;
  }
  
  public void setExtend_params(ThreadReply extend_params) {
    this.extend_params = extend_params;
  }
  
  public void setFid(int fid) {
    this.fid = fid;
  }
  
  public void setType(String type) {
    this.type = type;
  }
}
