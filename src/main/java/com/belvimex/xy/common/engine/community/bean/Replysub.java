/*
 * Holds one sub-reply read from JSON. It adds a category, the author's user name, a HeadIcon and
 * an is_join flag to the fields inherited from PwBbsPostsBase.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON keys with no matching property are skipped instead of failing the read, and null properties
 * are left out when the bean is written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Replysub extends PwBbsPostsBase {

    /**
     * The int fields stay 0 when their key is missing from the JSON.
     */
    private int category;
    private String  created_username;//作者用户名
    private  HeadIcon headicon;//：用户头像信息
    private int  is_join ;//：是否加入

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

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreated_username(String created_username) {
        this.created_username = created_username;
    }


    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }


    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

}
