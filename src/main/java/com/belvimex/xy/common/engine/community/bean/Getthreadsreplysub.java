/*
 * Represents a reply post together with its own sub-replies: the PwBbsPostsBase fields, the
 * author's user type, name and head icon, the forum join state, and a list of Replysub items. It
 * has the same author fields as Getthreadsreply but nests sub-replies in place of a floor number
 * and quoted content.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getthreadsreplysub extends PwBbsPostsBase {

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
     * "replysub":[] 子回复列表
     */

    private List<Replysub> replysub;

    public int getCategory() {
        return category;
    }

    public String getCreated_username() {
        return created_username;
    }

    public HeadIcon getHeadicon() {
        return headicon;
    }

    public int getIs_join() {
        return is_join;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this bean;
     * null until set.
     */
    public List<Replysub> getReplysub() {
        return replysub;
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

    public void setReplysub(List<Replysub> replysub) {
        this.replysub = replysub;
    }


}
