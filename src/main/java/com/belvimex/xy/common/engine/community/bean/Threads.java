/*
 * Models one thread entry in the lists returned by the search, collection and my-threads calls. It
 * extends PwBbsThreadsBase with group names, the author's HeadIcon, an image list and collection
 * state. The two int constants give the values of is_collection, and JSON keys that match no
 * property are ignored.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 帖子列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Threads extends PwBbsThreadsBase{

    public static final String TYPE="doc";
    /**
     * Compare getIs_collection() with these two values; a missing is_collection key leaves the int
     * at 0, which reads as ISNOT_COLLECTION.
     */
    public static final int ISNOT_COLLECTION=0;//  是否收藏： 0：否
    public static final int IS_COLLECTION=1;//    是否收藏：1：是

    private int category;
    private String hname;// 圈子名称
    private  int community_type;// 标记圈子类型
    private String gname ;//：上级圈子名称
    private HeadIcon headicon ;//：用户头像信息
    private String thread_name ;//帖子名称
    /**
     * Stays null when the JSON has no image key, so test for null before iterating; under NON_NULL
     * it is also omitted when written.
     */
    private List<Image> image ;// 上传图片列表
    private int is_collection;//是否收藏： 0：否,1：是
    /**
     * Kept as the raw text sent by the server; no date parsing happens here.
     */
    private String collection_time;//：收藏时间

    public int getCategory() {
        return category;
    }

    public String getCollection_time() {
        return collection_time;
    }

    public int getCommunity_type() {
        return community_type;
    }

    public String getGname() {
        return gname;
    }

    public HeadIcon getHeadicon() {
        return headicon;
    }

    public String getHname() {
        return hname;
    }

    public List<Image> getImage() {
        return image;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public String getThread_name() {
        return thread_name;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCollection_time(String collection_time) {
        this.collection_time = collection_time;
    }

    public void setCommunity_type(int community_type) {
        this.community_type = community_type;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public void setThread_name(String thread_name) {
        this.thread_name = thread_name;
    }
}
