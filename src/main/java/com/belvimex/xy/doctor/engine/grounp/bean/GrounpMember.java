/*
 * Jackson bean for one group member, holding a head icon, a nickname and a user id behind plain
 * getters and setters.
 */
package com.belvimex.xy.doctor.engine.grounp.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the parse, and null fields are left out when
 * serialized. user_id is an int, so it reads 0 when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GrounpMember extends JacksonBeanBase implements Serializable {
    /** 用户头像 **/
    private HeadIcon headicon;
    /** 用户昵称 **/
    private String nickname;
    /** 用户ID **/
    private int user_id;

    public HeadIcon getHeadicon() {
        return headicon;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setHeadicon(HeadIcon headicon) {
        this.headicon = headicon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
