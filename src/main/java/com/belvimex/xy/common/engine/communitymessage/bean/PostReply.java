/*
 * Reply details nested as the extend_params of a PostReplyMessage, identifying the post and its
 * thread, the post's author and the replying user. Jackson binds each field through its getter and
 * setter. The JSON keys are therefore camelCase, such as postTitle and replyUserid, unlike the
 * snake_case keys of the enclosing notice.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostReply extends JacksonBeanBase
{
  /**
   * The id fields are primitive ints, so a missing key reads as 0 and cannot be told apart from an
   * explicit 0.
   */
  private int pid;
  private String postTitle;
  private int postUserid;
  /**
   * A list of plain strings, null when the key is absent; nothing here parses its entries further.
   */
  private List<String> replyUser;
  private int replyUserid;
  private String replyUsername;
  private int threadId;
  
  public int getPid()
  {
    return this.pid;
  }
  
  public String getPostTitle() {
    return this.postTitle;
  }
  
  public int getPostUserid() {
    return this.postUserid;
  }
  
  public List<String> getReplyUser()
  {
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
  
  public void setPid(int pid) {
    this.pid = pid;
  }
  
  public void setPostTitle(String postTitle) {
    this.postTitle = postTitle;
  }
  
  public void setPostUserid(int postUserid) {
    this.postUserid = postUserid;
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
}
