/*
 * Holds the server's answer to doReply: the new reply's pid, its time, the author's name and
 * HeadIcon, and a reply count. Unknown JSON keys are ignored.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ThreadsReply extends JacksonBeanBase {
    private String create_time; //回复时间
    private String create_name;//回复用户名
    private HeadIcon headicon;
    private int pid;
    /**
     * Under Jackson's default naming this property's key is replyCount in camel case, unlike the
     * snake_case fields; it is 0 when absent.
     */
    private  int  replyCount;


    public String getCreate_name() {
        return create_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public HeadIcon getHeadicon() {
        return headicon;
    }

    public int getPid() {
        return pid;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setCreate_name(String create_name) {

        this.create_name = create_name;

    }

    public void setCreate_time(String time) {
        this.create_time = time;
    }

    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    /**
     * Jackson takes the property name from the setter, so the JSON key is pid although the
     * parameter is reply_pid; setCreate_time likewise binds create_time.
     */
    public void setPid(int reply_pid) {
        this.pid = reply_pid;

    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
