/*
 * Describes one image attached to a thread: paths for the large, medium and small sizes plus an
 * aid, as listed by Getgroupthreads and Getthreadstitle. It has the same path fields as ForumIcon,
 * with aid added.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 图片 "image_url": "", // 大尺寸图片 服务器上实际图片的全路径 "image_url_20":""， // 中尺寸图片 服务器上实际图片的全路径
 * "image_url_10":""// 小尺寸图片 服务器上实际图片的全路径 "aid":0, // 图片aID
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image extends JacksonBeanBase implements Cloneable {

    /**
     * "image_url": "", // 大尺寸图片 服务器上实际图片的全路径
     */
    private String image_url;
    /**
     * "image_url_20":""， // 中尺寸图片 服务器上实际图片的全路径
     */
    private String image_url_20;
    /**
     * "image_url_10":""// 小尺寸图片 服务器上实际图片的全路径
     */

    private String image_url_10;
    /**
     * "aid":0, // 图片aID
     */

    private int aid;

    /**
     * aid is a primitive, so it is 0 when the JSON has no aid and is always written out. Cloneable
     * lets Object.clone copy an Image field by field; since the fields are Strings and an int, the
     * copy shares nothing that can change.
     */
    public int getAid() {
        return aid;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setAid(int aid) {
        this.aid = aid;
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
