/*
 * Doctor details of a category "1" attention entry, read flat from the entry's JSON through
 * AttentionDoctor's unwrapped properties. It adds department name, hospital name and follow state
 * to the inherited doctor info.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionDoctorProperties extends PwEyDoctorInfoBase
{
  /**
   * Allowed values for is_followed; a primitive int, so a JSON object without is_followed leaves
   * it at 0, which equals IS_FOLLOWED_NO.
   */
  public static final int IS_FOLLOWED_NO = 0;
  public static final int IS_FOLLOWED_YES = 1;
  private String department_name;
  private String hospital_name;
  private int is_followed;
  
  public String getDepartment_name() {
    return this.department_name;
  }
  
  public String getHospital_name() {
    return this.hospital_name;
  }
  
  public int getIs_followed() {
    return this.is_followed;
  }
  
  public void setDepartment_name(String department_name) {
    this.department_name = department_name;
  }
  
  public void setHospital_name(String hospital_name) {
    this.hospital_name = hospital_name;
  }
  
  public void setIs_followed(int is_followed) {
    this.is_followed = is_followed;
  }
}
