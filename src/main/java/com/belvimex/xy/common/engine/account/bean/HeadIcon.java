/*
 * Holds a user's avatar addresses in three sizes as a Jackson bean that ignores unknown fields
 * when read and leaves out null ones when written; clone gives a separate copy.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A user's avatar in three sizes: image_url large, image_url_20 medium, image_url_10 small.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HeadIcon extends JacksonBeanBase implements Cloneable {
    private String image_url;
    private String image_url_20;
    private String image_url_10;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setImage_url_20(String image_url_20) {
        this.image_url_20 = image_url_20;
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public void setImage_url_10(String image_url_10) {
        this.image_url_10 = image_url_10;
    }

    /**
     * Object.clone copies the fields one by one. The three fields are immutable Strings, so the
     * setters on the copy and on the original change them independently.
     */
    @Override
    public HeadIcon clone() throws CloneNotSupportedException {
        return (HeadIcon) super.clone();
    }
}
