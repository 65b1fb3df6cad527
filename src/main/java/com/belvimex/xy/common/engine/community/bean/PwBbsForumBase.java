/*
 * Base bean for a forum: its fid key, name, thread and member counts, creator id, icon, chat flag,
 * community type and create type. It also holds static codes for those flags and a lookup of a
 * forum by fid in a list. Getgroupdetail, Groupsearch and Mygroups extend it. Being Serializable,
 * it needs its ForumIcon field to be Serializable too.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 圈子讨论
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwBbsForumBase extends JacksonBeanBase implements Serializable {

    /**
     * 创建圈子者 是否接受聊天入口的开启 是,否
     */
    public static final int ISCHAT_YES = 1;
    
    /**
     * Values held in community_type; an unset field reads 0, the same as COMMUNITY_TYPE_PLAT.
     */
    public static final int COMMUNITY_TYPE_PLAT = 0;
    public static final int COMMUNITY_TYPE_DOC = 1;
    
    /**
     * ISCHAT_NO is 0, distinct from ISCHAT_YES (1).
     */
    public static final int ISCHAT_NO = 0;
    
    /**
     * Strings for create_type. The field is a plain String, so any text can be stored, and null is
     * left out of JSON output.
     */
    public static final String CREATE_TYPE_DOC = "doc";
    public static final String CREATE_TYPE_PAT = "pat";
    public static final String CREATE_TYPE_DOCPAT = "docpat";

    /**
     * "fid":0, fID 主键
     */
    private int fid;
    /**
     * "name":"",圈子名称
     */
    private String name;
    /**
     * "threads":0,//圈子中主贴数量
     */
    private int threads;

    /**
     * "created_userid":0,//创建圈子者Id
     */
    private int created_userid;

    /**
     * "join_count":0//参加的人数
     */
    private int join_count;
    /**
     * "icon":{}, 圈子的图标(圈子模块）： { "image_url": "",//大尺寸图片 服务器上实际图片的全路径
     * "image_url_20":"",// 中尺寸图片 服务器上实际图片的全路径 "image_url_10":""// 小尺寸图片 服务器上实际图片的全路径 }
     */
    private ForumIcon icon;
    /**
     * "ischat":null //是否接受聊天入口的记录
     */

    private int ischat;

    /**
     * community_type";0; //0:平台,1:医生
     */
    private int community_type;
    
    /**
     * create_type:"doc"//docpat,pat,doc
     */
    private String create_type;
    
    public String getCreate_type() {
        return create_type;
    }


    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }


    public int getCommunity_type() {
        return community_type;
    }


    public void setCommunity_type(int community_type) {
        this.community_type = community_type;
    }


    /**
     * 根据id获取圈子信息
     * 
     * @param list
     * @param fid
     * @return
     */
    public static PwBbsForumBase getByID(List<? extends PwBbsForumBase> list, int fid) {
        // Walks the list in order and returns the first element whose fid equals the argument, or
        // null if none does, including for an empty list. With fids 3, 7, 7 and fid 7, the first 7
        // is returned. The list must be non-null, and a null element throws NullPointerException
        // when reached. The result is typed as the base class, so a caller needs a cast to reach
        // subclass fields.
        Iterator<? extends PwBbsForumBase> iterator = list.iterator();
        while (iterator.hasNext()) {
            PwBbsForumBase markingBase = iterator.next();
            if (markingBase.getFid() == fid) {
                return markingBase;
            }
        }
        return null;
    }

    public int getCreated_userid() {
        return created_userid;
    }

    public int getFid() {
        return fid;
    }

    /**
     * Returns the stored ForumIcon itself; null when the JSON had no icon.
     */
    public ForumIcon getIcon() {
        return icon;
    }

    /**
     * ischat is a primitive, so a JSON null or missing key leaves it at 0, which matches
     * ISCHAT_NO.
     */
    public int getIschat() {
        return ischat;
    }

    public int getJoin_count() {
        return join_count;
    }

    public String getName() {
        return name;
    }

    public int getThreads() {
        return threads;
    }

    public void setCreated_userid(int createdUserid) {
        created_userid = createdUserid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setIcon(ForumIcon icon) {
        this.icon = icon;
    }

    public void setIschat(int ischat) {
        this.ischat = ischat;
    }

    public void setJoin_count(int joinCount) {
        join_count = joinCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

}
