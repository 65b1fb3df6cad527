/*
 * Carries one mood note written for a user: its text, who created it and when, the disease it
 * belongs to, and its valid, draft and delete flags. As a subclass of TimesLinesBase it is one of
 * the payload types a TimelinesItem can hold in its data field, chosen during deserialization by
 * the item's type key. Jackson maps each JSON key to the field of the same name through the
 * getters and setters, skips keys it does not know, and omits null Strings when writing.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The int flags are written even when 0, since NON_NULL drops only nulls, so an unset is_valid or
 * is_draft goes out as 0, which matches neither of their listed codes 1 and 2.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodInfo extends TimesLinesBase {
    /**
     * 用户id
     */
    private int uid;
    /**
     * 内容
     */
    private String content;
    /**
     * 创建人
     */
    private String created_name;
    /**
     * 创建人ID
     */
    private int created_id;
    /**
     * 创建人头像
     */
    private String created_image;
    /**
     * 疾病ID
     */
    private int disease_id;
    /**
     * 创建时间
     */
    private String created_time;
    /**
     * 是否有效 1：有效；2：无效
     */
    private int is_valid;
    /**
     * ID
     */
    private int id;
    /**
     * 是否存为草稿 1：是；2：否
     */
    private int is_draft;
    /**
     * 是否删除 1:是，0：否
     */
    private int is_delete;

    public String getContent() {
        return content;
    }

    public int getCreated_id() {
        return created_id;
    }

    public String getCreated_image() {
        return created_image;
    }

    public String getCreated_name() {
        return created_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_draft() {
        return is_draft;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_id(int created_id) {
        this.created_id = created_id;
    }

    public void setCreated_image(String created_image) {
        this.created_image = created_image;
    }

    public void setCreated_name(String created_name) {
        this.created_name = created_name;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_draft(int is_draft) {
        this.is_draft = is_draft;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
