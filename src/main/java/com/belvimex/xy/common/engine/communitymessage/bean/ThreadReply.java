/*
 * Reply details nested as the extend_params of a ThreadReplyMessage, identifying the thread, its
 * author and title, the reply's pid and the replying user. Jackson binds the fields through
 * getters and setters. The JSON keys are therefore camelCase, such as threadTitle and replyUserid,
 * unlike the snake_case keys of the enclosing notice.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadReply extends JacksonBeanBase
{
  /**
   * The id fields are primitive ints, so a missing key reads as 0, the same as an explicit 0.
   */
  private int pid;
  /**
   * A list of strings, null when the key is absent; its entries are not interpreted here.
   */
  private List<String> replyUser;
  private int replyUserid;
  private String replyUsername;
  private int threadId;
  private String threadTitle;
  private int threadUserid;
  
  public int getPid()
  {
    return this.pid;
  }
  
  public List<String> getReplyUser() {
    return this.replyUser;
  }
  
  public int getReplyUserid() {
    return this.replyUserid;
  }
  
  public String getReplyUsername() {
    return this.replyUsername;
  }
  
  public int getThreadId() {
    return this.threadId;
  }
  
  public String getThreadTitle() {
    return this.threadTitle;
  }
  
  public int getThreadUserid() {
    return this.threadUserid;
  }
  
  public void setPid(int pid) {
    this.pid = pid;
  }
  
  public void setReplyUser(List<String> replyUser) {
    this.replyUser = replyUser;
  }
  
  public void setReplyUserid(int replyUserid) {
    this.replyUserid = replyUserid;
  }
  
  public void setReplyUsername(String replyUsername) {
    this.replyUsername = replyUsername;
  }
  
  public void setThreadId(int threadId) {
    this.threadId = threadId;
  }
  
  public void setThreadTitle(String threadTitle) {
    this.threadTitle = threadTitle;
  }
  
  public void setThreadUserid(int threadUserid) {
    this.threadUserid = threadUserid;
  }
}
