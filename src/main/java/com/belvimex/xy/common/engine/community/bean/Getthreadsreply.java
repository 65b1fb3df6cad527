/*
 * Represents one floor reply under a main thread: the post fields of PwBbsPostsBase plus the
 * author's user type, name and head icon, whether the author has joined the forum, the floor
 * number, and the quoted content held in yinyong.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取主帖（Threads）回复楼层帖子（Posts）列表
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getthreadsreply extends PwBbsPostsBase {
    /**
     * "category":0, 用户类型（1医生，2患者）
     */
    private int category;
    /**
     * "created_username":"", // 创建帖子者的姓名
     */
    private String created_username;
    /**
     * "headicon":""， // 创建帖子者的头像 参考：§ HeadIcon（头像）
     */
    private HeadIcon headicon;
    /**
     * "is_join":0, // 是否已加入圈子（否：0，是：1）
     */
    private int is_join;
    /**
     * "lou":0, // 回复的楼层
     */
    private int lou;
    /**
     * "yinyong":{} 如果是回复，则为回复的主内容
     */

    private Yinyong yinyong;

    public int getCategory() {
        return category;
    }

    public String getCreated_username() {
        return created_username;
    }

    public HeadIcon getHeadicon() {
        return headicon;
    }

    /**
     * Join state is an int, 0 for no and 1 for yes, unlike the boolean flags of the forum beans.
     */
    public int getIs_join() {
        return is_join;
    }

    public int getLou() {
        return lou;
    }

    /**
     * Null when no quoted content was given, and then left out of JSON output.
     */
    public Yinyong getYinyong() {
        return yinyong;
    }


    public void setCategory(int category) {
        this.category = category;
    }


    public void setCreated_username(String createdUsername) {
        created_username = createdUsername;
    }


    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }


    public void setIs_join(int isJoin) {
        is_join = isJoin;
    }


    public void setLou(int lou) {
        this.lou = lou;
    }


    public void setYinyong(Yinyong yinyong) {
        this.yinyong = yinyong;
    }


}
