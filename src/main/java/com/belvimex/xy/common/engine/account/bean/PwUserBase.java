package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A user as the server describes one: the id, nickname, mobile number and avatar that the user,
 * fan, follow and friend beans share.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwUserBase extends JacksonBeanBase {
    private int uid;
    private String nickname;
    private String mobile;
    private HeadIcon headicon;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public HeadIcon getHeadicon() {
        return headicon;
    }

    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    /** The user's area, as the server writes it (province, city and district). */
    private String location_text;

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }
}
