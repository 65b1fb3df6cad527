/*
 * JSON bean for one expert listed under a Department: user id and name, title, expertise, gender
 * and head icon.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 专家
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Expert extends JacksonBeanBase {
    private String expertise;
    /**
     * gender is a bare int; no constants in this class name its values.
     */
    private int gender;
    private HeadIcon icon;
    private String title_name;
    /**
     * uid is an int, so a missing key reads as 0 rather than null, and it is always serialized.
     */
    private int uid;
    private String username;

    /**
     * Public no-argument constructor used when Jackson builds the bean; reference fields start
     * null and are left out of output until set.
     */
    public Expert() {
        super();

    }

    public String getExpertise() {
        return expertise;
    }

    public int getGender() {
        return gender;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    public String getTitle_name() {
        return title_name;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
