/*
 * Adds no fields to PwEyDesignArticleBase, only named integer codes for article types and
 * subtypes. Type and subtype codes overlap (TYPE_XWZX and SUB_TYPE_JKSP are both 3), so a code is
 * read against the field it came from.
 */
package com.belvimex.xy.common.engine.article.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 文章对象.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Article extends PwEyDesignArticleBase {
	/**
	 * 健康视频类型
	 */
	public static final int SUB_TYPE_JKSP = 3;

	public static final int SUB_TYPE_MXYSZYSX = 5;
	/**
	 * 娱乐资讯类型.
	 */
	public static final int SUB_TYPE_YLZX = 6;
	public static final int SUB_TYPE_YYZS = 4;
	public static final int SUB_TYPE_ZYSJ = 7;
	public static final int SUB_TYPE_XXCG = 8;
	public static final int TYPE_JKYSZX = 2;

	/**
	 * 新闻资讯类型.
	 */
	public static final int TYPE_XWZX = 3;
}
