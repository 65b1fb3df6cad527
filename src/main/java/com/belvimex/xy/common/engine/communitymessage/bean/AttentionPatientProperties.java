/*
 * Patient details of a category "2" attention entry, read flat through AttentionPatient's
 * unwrapped properties: the inherited user fields plus follow state.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionPatientProperties extends PwUserBase
{
  /**
   * Allowed values for is_followed; an omitted key leaves the int at 0, IS_FOLLOWED_NO.
   */
  public static final int IS_FOLLOWED_NO = 0;
  public static final int IS_FOLLOWED_YES = 1;
  private int is_followed;
  
  public int getIs_followed() {
    return this.is_followed;
  }
  
  public void setIs_followed(int is_followed) {
    this.is_followed = is_followed;
  }
}
