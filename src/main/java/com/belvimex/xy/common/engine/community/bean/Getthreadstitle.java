/*
 * Represents a main thread opened for viewing: the PwBbsThreadsBase fields plus the requester's
 * join, like and collection states, the author's user type, name and head icon, the forum name,
 * attached images, a ban flag and uid. The like and collection states are ints to be compared
 * against the constants below, not booleans. Unset ints read 0, which matches the "not" constant
 * in each pair.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 获取主帖（Threads）
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getthreadstitle extends PwBbsThreadsBase {

    /**
     * is_like取值为:0未赞！1：已赞
     */
    public static final int ISNOT_LIKE = 0;
    /**
     * Values for is_like; an unset field reads 0 and so matches ISNOT_LIKE.
     */
    public static final int IS_LIKE = 1;

    /**
     * is_collection取值为:0未收藏，1：已收藏
     */
    public static final int ISNOT_COLLECTION = 0;
    /**
     * Values for is_collection; an unset field likewise reads ISNOT_COLLECTION.
     */
    public static final int IS_COLLECTION = 1;

    /**
     * "is_join":0, // 是否已加入圈子（否：0，是：1）
     */
    private int is_join;
    /**
     * "is_like":0,//是否已赞（否：0，是：1）
     * 
     */
    private int is_like;
    /**
     * "is_collection":0, // 是否已收藏 否：0，是：1
     */
    private int is_collection;

    /**
     * "category":0, 用户类型（1医生，2患者） 
     */
    private int category;

    /**
     * "created_username":"", // 创建帖子者的姓名
     */
    private String created_username;
    /**
     * "group_name":"", // 帖子归属的圈子名称
     */
    private String group_name;
    /**
     * "headicon":""， // 创建帖子者的头像 参考：§ HeadIcon（头像）
     */
    private HeadIcon headicon;
    /**
     * "image":[{}] // 图片 每一个图片结构是： { "image_url": "", // 大尺寸图片 服务器上实际图片的全路径 "image_url_20":"",
     * // 中尺寸图片 服务器上实际图片的全路径 "image_url_10":"",// 小尺寸图片 服务器上实际图片的全路径 "aid":0, // 图片aID }，
     */
    private List<Image> image;

    /**
     * 是否被封; 0否 1是
     */
    private int ban_flg;

    /**
     * Read and written through getUid and setUid; reads 0 when no value was given.
     */
    private int uid;

    /**
     * Compare with 1 for banned; 0, also the value when unset, means not banned.
     */
    public int getBan_flg() {
        return ban_flg;
    }

    public int getCategory() {
        return category;
    }

    public String getCreated_username() {
        return created_username;
    }

    public String getGroup_name() {
        return group_name;
    }


    public HeadIcon getHeadicon() {
        return headicon;
    }

    /**
     * Returns the stored list itself, not a copy; null until set.
     */
    public List<Image> getImage() {
        return image;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public int getIs_join() {
        return is_join;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getUid() {
        return uid;
    }

    public void setBan_flg(int banFlg) {
        ban_flg = banFlg;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreated_username(String createdUsername) {
        created_username = createdUsername;
    }

    public void setGroup_name(String groupName) {
        group_name = groupName;
    }


    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }


    /**
     * Takes any int; nothing limits it to the two collection constants, and the same holds for
     * setIs_like.
     */
    public void setIs_collection(int isCollection) {
        is_collection = isCollection;
    }

    public void setIs_join(int isJoin) {
        is_join = isJoin;
    }

    public void setIs_like(int isLike) {
        is_like = isLike;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
