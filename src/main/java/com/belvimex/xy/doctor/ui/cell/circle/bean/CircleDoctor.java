/*
 * Plain data holder read by Jackson for one selectable circle entry, carrying its id, name, title,
 * icon, grouping letter and a selection flag.
 */
package com.belvimex.xy.doctor.ui.cell.circle.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON properties are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CircleDoctor extends JacksonBeanBase {
	/**
	 * The list adapter gives only 'A'–'Z' their own sections and puts any other value under the
	 * "#" group.
	 */
	private char letter;	//分组字母
	private int circle_id;									//圈子ID
	private String circle_name;						//圈子名字
	private String circle_title;						//圈子主题
	private HeadIcon circle_icon;										//圈子头像
	/**
	 * Read by the list adapter to set the row image's selected state.
	 */
	private boolean isSelect; //是否添加

	public HeadIcon getCircle_icon() {
		return circle_icon;
	}

	public void setCircle_icon(HeadIcon circle_icon) {
		this.circle_icon = circle_icon;
	}

	public int getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}

	public String getCircle_name() {
		return circle_name;
	}

	public void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}

	public String getCircle_title() {
		return circle_title;
	}

	public void setCircle_title(String circle_title) {
		this.circle_title = circle_title;
	}

	public char getLetter() {
		return letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
