/*
 * Base bean for a main thread: creator id, the fid of its forum, its tid, subject, content,
 * creation time and three counters for replies, likes and saves. Getgroupthreads and
 * Getthreadstitle extend it. The counters and ids are primitive ints, so they read 0 when absent
 * and are always written to JSON, while null strings are left out.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 主帖
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwBbsThreadsBase extends JacksonBeanBase {



    /**
     * "created_userid":0,//创建主帖者
     */
    private int created_userid;

    /**
     * "fid":0,// fID 主键
     */
    private int fid;

    /**
     * "tid":0, // tID
     */
    private int tid;
    /**
     * "subject":"", // 主帖的标题
     */
    private String subject;
    /**
     * "content":"", // 主帖的内容
     */
    private String content;
    /**
     * "created_time":"", // 创建时间
     */
    private String created_time;

    /**
     * "replies":0, // 已回复次数
     */
    private int replies;

    /**
     * "like_count":0, // 被赞次数
     */
    private int like_count;

    /**
     * "save_count":0// 被收藏的次数
     */
    private int save_count;


    public String getContent() {
        return content;
    }


    /**
     * Creation time is text as received; it is not parsed.
     */
    public String getCreated_time() {
        return created_time;
    }


    public int getCreated_userid() {
        return created_userid;
    }


    /**
     * A thread's fid can be passed to PwBbsForumBase.getByID to find its forum in a list of
     * forums.
     */
    public int getFid() {
        return fid;
    }


    /**
     * Counters are stored as given; nothing here updates them when a like, reply or save happens.
     */
    public int getLike_count() {
        return like_count;
    }

    public int getReplies() {
        return replies;
    }


    public int getSave_count() {
        return save_count;
    }







    public String getSubject() {
        return subject;
    }


    public int getTid() {
        return tid;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }


    public void setCreated_userid(int createdUserid) {
        created_userid = createdUserid;
    }


    public void setFid(int fid) {
        this.fid = fid;
    }


    public void setLike_count(int likeCount) {
        like_count = likeCount;
    }




    public void setReplies(int replies) {
        this.replies = replies;
    }


    public void setSave_count(int saveCount) {
        save_count = saveCount;
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }


    public void setTid(int tid) {
        this.tid = tid;
    }



}
