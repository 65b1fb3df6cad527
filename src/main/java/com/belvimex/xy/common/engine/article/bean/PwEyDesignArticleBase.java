/*
 * Jackson bean holding one article's cover image path, counts, content, creation time, id, summary
 * and title, with field names matching the JSON keys. Jackson derives each key from its getter or
 * setter, so getAppimage_url maps to appimage_url.
 */
package com.belvimex.xy.common.engine.article.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON keys are skipped when reading and null Strings are left out when writing, but the
 * int counts and id are primitives and are always written, as 0 when never set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDesignArticleBase extends JacksonBeanBase {
	/**
	 * 文章封面图片路径
	 */
	private String appimage_url;
	/**
	 * 文章浏览次数
	 */
	private int browse_count;
	/**
	 * 文章内容
	 */
	private String content;
	/**
	 * 创建时间
	 */
	private String create_time;
	/**
	 * 文章转发数
	 */
	private int forwarding_count;
	/**
	 * 资讯ID
	 */
	private int id;
	/**
	 * 回复数
	 */
	private int reply_count;
	/**
	 * 文章摘要
	 */
	private String summary;
	/**
	 * 标题
	 */
	private String title;

	public String getAppimage_url() {
		return appimage_url;
	}

	public int getBrowse_count() {
		return browse_count;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The creation time is kept as the raw string from the JSON, with no parsing or format check.
	 */
	public String getCreate_time() {
		return create_time;
	}

	public int getForwarding_count() {
		return forwarding_count;
	}

	public int getId() {
		return id;
	}

	public int getReply_count() {
		return reply_count;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public void setAppimage_url(String appimage_url) {
		this.appimage_url = appimage_url;
	}

	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setForwarding_count(int forwarding_count) {
		this.forwarding_count = forwarding_count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
