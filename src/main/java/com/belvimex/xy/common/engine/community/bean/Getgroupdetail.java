/*
 * Holds the detail of one forum: every field of PwBbsForumBase plus the creator's account type,
 * display name and head icon, and two booleans telling whether the requesting user created or
 * joined the forum. Ignoring unknown keys lets the same JSON carry extra fields without failing.
 * Null strings and a null head icon are left out on write, while the int and the two booleans are
 * always written.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 获取圈子详情
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getgroupdetail extends PwBbsForumBase implements Serializable {
    /**
     * "created_usercategory":"", 创建圈子者 账号类型 0:平台，1：医生，2：患者
     */
    private int created_usercategory;
    /**
     * "created_usershowname":"", 创建圈子者 姓名
     */
    private String created_usershowname;
    /**
     * "iscreator":true ,标记当前用户是否是该圈子的创建者, 取值为： true：是圈子的创建者 false：不是圈子的创建者
     */
    private boolean iscreator;
    /**
     * "isjoined":true， //标记当前用户是否已加入圈子 取值为： true：已加入 false：没有加入
     */
    private boolean isjoined;
    /**
     * "created_userheadicon":"" //创建者的头像 参考：§ HeadIcon（头像）
     */
    private HeadIcon created_userheadicon;

    /**
     * Account type as an int; per the field comment 0 is platform, 1 doctor and 2 patient, and an
     * unset value also reads 0, so it cannot be told apart from platform.
     */
    public int getCreated_usercategory() {
        return created_usercategory;
    }

    /**
     * Returns the stored HeadIcon object itself, not a copy, so edits made through it change this
     * bean.
     */
    public HeadIcon getCreated_userheadicon() {
        return created_userheadicon;
    }

    public String getCreated_usershowname() {
        return created_usershowname;
    }

    public boolean iscreator() {
        return iscreator;
    }

    public boolean isjoined() {
        return isjoined;
    }

    public void setCreated_usercategory(int createdUsercategory) {
        created_usercategory = createdUsercategory;
    }

    public void setCreated_userheadicon(HeadIcon createdUserheadicon) {
        created_userheadicon = createdUserheadicon;
    }

    public void setCreated_usershowname(String createdUsershowname) {
        created_usershowname = createdUsershowname;
    }

    public void setIscreator(boolean iscreator) {
        this.iscreator = iscreator;
    }

    public void setIsjoined(boolean isjoined) {
        this.isjoined = isjoined;
    }

}
