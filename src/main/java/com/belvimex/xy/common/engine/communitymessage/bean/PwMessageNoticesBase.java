/*
 * Fields shared by the attention, group, post-reply and thread-reply notices, each of which adds
 * its own extend_params payload. Jackson maps the snake_case JSON keys through the getters and
 * setters and ignores unknown keys. On output, NON_NULL drops only null strings, because the int
 * fields are always written.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PwMessageNoticesBase extends JacksonBeanBase
{
  /**
   * Both timestamps are kept as the raw strings from the JSON; nothing in this class parses or
   * compares them.
   */
  private String created_time;
  private int id;
  /**
   * The is_ flags are plain ints that read as 0 when their keys are missing.
   */
  private int is_delete;
  private int is_ignore;
  private int is_read;
  private String modified_time;
  /**
   * The private field is not auto-detected, so Jackson names this property "parm" after getParm
   * and setParm, not "param".
   */
  private int param;
  private String title;
  private int typeid;
  private int uid;
  
  public String getCreated_time()
  {
    return this.created_time;
  }
  
  public int getId() {
    return this.id;
  }
  
  public int getIs_delete() {
    return this.is_delete;
  }
  
  public int getIs_ignore() {
    return this.is_ignore;
  }
  
  public int getIs_read() {
    return this.is_read;
  }
  
  public String getModified_time() {
    return this.modified_time;
  }
  
  public int getParm() {
    return this.param;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public int getTypeid() {
    return this.typeid;
  }
  
  public int getUid() {
    return this.uid;
  }
  
  public void setCreated_time(String created_time) {
    this.created_time = created_time;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setIs_delete(int is_delete) {
    this.is_delete = is_delete;
  }
  
  public void setIs_ignore(int is_ignore) {
    this.is_ignore = is_ignore;
  }
  
  public void setIs_read(int is_read) {
    this.is_read = is_read;
  }
  
  public void setModified_time(String modified_time) {
    this.modified_time = modified_time;
  }
  
  public void setParm(int param) {}
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setTypeid(int typeid) {
    this.typeid = typeid;
  }
  
  public void setUid(int uid) {
    this.uid = uid;
  }
}
