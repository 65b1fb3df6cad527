/*
 * Response data for an authentication image upload: three URL strings that Jackson fills through
 * the setters. ignoreUnknown lets extra server fields pass without a parse error, and NON_NULL
 * leaves null fields out when the bean is serialized.
 */
package com.belvimex.xy.doctor.engine.authentication.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 上传认证图片返回Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuthenticationImageBean extends JacksonBeanBase
        implements Cloneable {

    /**
     * Null if the response does not contain this field. The same applies to the two fields below.
     */
    private String image_url;

    private String image_url_10;

    private String image_url_20;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_url_10(String image_url_10) {
        this.image_url_10 = image_url_10;
    }

    public void setImage_url_20(String image_url_20) {
        this.image_url_20 = image_url_20;
    }
}
