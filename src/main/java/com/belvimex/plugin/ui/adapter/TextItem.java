/*
 * Describes a TextView's content and style. -1 marks width, minWidth, textColor, paintFlags and
 * gravity as unset. textSize and maxWidth are applied only when positive, so their default of 0
 * leaves the view unchanged.
 */
package com.belvimex.plugin.ui.adapter;

import android.view.Gravity;

/**
 * 文本项目
 */
public final class TextItem extends ViewItem {

	protected String text; // 显示内容
	protected CharSequence spannedText; // 显示内容
	protected int width = -1;
	protected int minWidth = -1;
	/**
	 * Passed to TextView.setTextSize(float), so it is read as sp.
	 */
	private int textSize;
	private int maxWidth;
	/**
	 * When non-null, the adapter takes the highlight path, which sets only the padded text and
	 * layout params, not spannedText, size, color or listeners.
	 */
	private String highlight; // 要高亮的字
	protected int textColor = -1;
	private int paintFlags = -1;
	private int gravity = -1;

	public int getWidth() {
		return width;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setSpannedText(CharSequence spannedText) {
		this.spannedText = spannedText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getPaintFlags() {
		return paintFlags;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setCenterGravity(int center) {
		this.gravity = Gravity.CENTER;
		
	}
	public String getText() {
		return text;
	}

	public CharSequence getSpannedText() {
		return spannedText;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getGravity() {
		return gravity;
	}

	public int getMaxWidth() {
		return maxWidth;

	}

	
}
