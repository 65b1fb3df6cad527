/*
 * Payload nested in a group notice: a title plus the list of Group entries. Unknown JSON keys are
 * ignored when reading, and null fields are left out when writing.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupParams extends JacksonBeanBase
{
  /**
   * Null, not empty, when the JSON has no content key.
   */
  private List<Group> content;
  private String title;
  
  public List<Group> getContent()
  {
    return this.content;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public void setContent(List<Group> content) {
    this.content = content;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
}
