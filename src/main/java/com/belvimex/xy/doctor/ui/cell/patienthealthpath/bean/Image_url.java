/*
 * Wraps a single image URL string, image_url_10, as a Jackson bean. Unknown incoming properties
 * are ignored, and NON_NULL leaves the field out of written JSON when it is null.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 *  头像
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image_url extends JacksonBeanBase implements Serializable {

    /**
     * 头像url
     */
    private String image_url_10;

    public Image_url() {
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public void setImage_url_10(String image_url_10) {
        this.image_url_10 = image_url_10;
    }

}
