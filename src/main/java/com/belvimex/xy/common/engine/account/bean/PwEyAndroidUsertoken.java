package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The session that the login and the token refresh return: the user's id, the access token that
 * token calls send and the refresh token that renews it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidUsertoken extends JacksonBeanBase {
    /**
     * An int cannot be null, so a reply without uid leaves 0, and NON_NULL still writes it.
     */
    private int uid;
    private String access_token;
    /**
     * Jackson takes the key fresh_token from these accessors; unknown keys in the reply are
     * ignored.
     */
    private String fresh_token;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getFresh_token() {
        return fresh_token;
    }

    public void setFresh_token(String fresh_token) {
        this.fresh_token = fresh_token;
    }
}
