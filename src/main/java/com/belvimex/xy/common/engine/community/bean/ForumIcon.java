/*
 * Carries a forum's icon as three image paths for the large, medium and small sizes, read from and
 * written to JSON through Jackson. Unknown keys are ignored on read, and null paths are left out
 * on write. PwBbsForumBase is Serializable and holds one of these in its icon field, so this class
 * must stay Serializable for such a forum to serialize with a non-null icon.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 圈子的图标(圈子模块）："icon":{ "image_url": "",// 大尺寸图片 服务器上实际图片的全路径 "image_url_20":""，// 中尺寸图片 服务器上实际图片的全路径 "image_url_10":""// 小尺寸图片 服务器上实际图片的全路径 }
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ForumIcon extends JacksonBeanBase implements Serializable {

    /**
     * 大尺寸图片 服务器上实际图片的全路径
     */
    private String image_url;
    /**
     * 中尺寸图片 服务器上实际图片的全路径
     */

    private String image_url_20;
    /**
     * 小尺寸图片 服务器上实际图片的全路径
     */

    private String image_url_10;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    /**
     * Setters store the given path as is, with no check for null or format; a null path is then
     * omitted when the bean is written out.
     */
    public void setImage_url(String imageUrl) {
        image_url = imageUrl;
    }

    public void setImage_url_10(String imageUrl_10) {
        image_url_10 = imageUrl_10;
    }

    public void setImage_url_20(String imageUrl_20) {
        image_url_20 = imageUrl_20;
    }
}
