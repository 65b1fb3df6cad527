/*
 * Carries the label the adapter sets on a Button when it binds a row.
 */
package com.belvimex.plugin.ui.adapter;

/**
 * 文本行内button
 */
public final class ButtonItem extends ViewItem {

	private String text;//文本

	public String getText() {
		return text;
	}

}
