/*
 * Response data for the authentication status request: an image path and a state string, both
 * filled by Jackson. Unknown fields are ignored on parsing, and null fields are omitted on output.
 */
package com.belvimex.xy.doctor.engine.authentication.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取医生认证信息返回bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuthenticationStatusBean extends JacksonBeanBase
        implements Cloneable {
    private String image_path;
    /**
     * Kept as a raw string. Nothing here checks which values it can take.
     */
    private String image_state;

    public String getImage_path() {
        return image_path;
    }

    public String getImage_state() {
        return image_state;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setImage_state(String image_state) {
        this.image_state = image_state;
    }
}
