/*
 * Represents one thread in a forum's thread list: the thread fields of PwBbsThreadsBase plus the
 * author's user type, name and head icon, a saved flag and the attached images. Each image is an
 * Image bean with three sizes of path and an aid.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 获取圈子（Forum）中帖子（Threads）列表
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getgroupthreads extends PwBbsThreadsBase {

    /**
     * 用户类型（0平台，1医生，2患者）
     */
    public static final int CATEGORY_DOC = 1;
    /**
     * Codes for the category field; 0, the platform value, has no named constant here, and an
     * unset category also reads 0.
     */
    public static final int CATEGORY_PAT = 2;

    /**
     * "category":0,//用户类型（0平台，1医生，2患者）
     */
    private int category;
    /**
     * "created_username":"", // 创建者的姓名
     * 
     */
    private String created_username;
    /**
     * "isSaved":0, // 是否已收藏 否：0，是：1
     */
    private boolean isSaved;

    /**
     * "image":[{}] // 图片 每一个图片结构是： { "image_url": "", // 大尺寸图片 服务器上实际图片的全路径 "image_url_20":"",
     * // 中尺寸图片 服务器上实际图片的全路径 "image_url_10":"",// 小尺寸图片 服务器上实际图片的全路径 "aid":0, // 图片aID }
     */
    private List<Image> image;

    /**
     * 头像
     */
    private HeadIcon created_userheadicon;

    public int getCategory() {
        return category;
    }

    public HeadIcon getCreated_userheadicon() {
        return created_userheadicon;
    }

    public String getCreated_username() {
        return created_username;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this bean; it is null when
     * none was given and is then omitted from JSON output.
     */
    public List<Image> getImage() {
        return image;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreated_userheadicon(HeadIcon createdUserheadicon) {
        created_userheadicon = createdUserheadicon;
    }

    public void setCreated_username(String createdUsername) {
        created_username = createdUsername;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    public void setIsSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

}
