/*
 * Carries one exercise guidance note for a user: its text, the creator's name, id and picture, the
 * disease it belongs to and its creation time, plus delete, confirmation and save flags. It
 * extends TimesLinesBase, so a TimelinesItem can hold it as data when its type key selects this
 * class. Jackson maps JSON keys to the same-named fields, skips unknown keys and leaves null
 * Strings out when writing. Every int field defaults to 0 and is always written.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 运动指导模型<br>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEySportsInfo extends TimesLinesBase {
    /**
     * 用户id
     */
    private int uid;
    /**
     * is_delete[描述：是否删除，1删除，0未删除]
     */
    private int is_delete;
    /**
     * content[描述：内容]
     */
    private String content;
    /**
     * created_name[描述：创建人]
     */
    private String created_name;
    /**
     * created_id[描述：创建人ID]
     */
    private int created_id;
    /**
     * created_image[描述：创建人头像]
     */
    private String created_image;
    /**
     * disease_id[描述：疾病ID]
     */
    private int disease_id;
    /**
     * created_time[描述：创建时间]
     */
    private String created_time;
    /**
     * id[描述：ID]
     */
    private int id;
    /**
     * status[描述：是否确认完成，0未确认，1已确认]
     */
    private int status;
    /**
     * Has no documented codes; like the other int flags it is 0 until set and is written even
     * then.
     */
    private int is_save;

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

    /**
     * Uses 1 for deleted and 0 for kept, the same coding as is_delete in PwEyMoodInfo, so one test
     * serves both.
     */
    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_save() {
        return is_save;
    }

    public int getStatus() {
        return status;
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

    public void setIs_save(int is_save) {
        this.is_save = is_save;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
