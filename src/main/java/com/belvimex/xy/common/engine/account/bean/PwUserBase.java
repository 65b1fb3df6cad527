/*
 * Holds a user as the server sends it, read and written by Jackson with unknown fields ignored and
 * null ones left out. The protected profile fields have getters, but only location_text and
 * detailed_address have setters here, so other code in the package or subclasses writes the rest
 * directly. getByID finds a user by id in any list of these beans.
 */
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
    /**
     * An int, so it is 0 when the reply has no uid; getByID(0, list) then matches such users.
     */
    protected int uid;
    private String nickname;
    private String mobile;
    /**
     * Stays null when the reply has no avatar, so getHeadicon().getImage_url() would then throw.
     */
    protected HeadIcon headicon;
    // The profile a doctor's user bean (personal.bean.User) compares and fills.
    protected String username;
    protected int location;
    protected String location_text;
    protected String email;
    protected int gender;
    /**
     * The birth date in three parts; each is 0 when not sent, as int fields default to zero.
     */
    protected int byear;
    protected int bmonth;
    protected int bday;
    protected String worktime;
    protected String detailed_address;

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

    public String getUsername() {
        return username;
    }

    public int getLocation() {
        return location;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public int getByear() {
        return byear;
    }

    public int getBmonth() {
        return bmonth;
    }

    public int getBday() {
        return bday;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    /** The user with that id in the list, or null. */
    public static PwUserBase getByID(int uid, java.util.List<? extends PwUserBase> list) {
        // Walks the list in order and returns the first match, so with duplicate ids the earliest
        // wins. A null list or null element throws NullPointerException.
        for (PwUserBase user : list) {
            if (user.getUid() == uid) {
                return user;
            }
        }
        return null;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }
}
