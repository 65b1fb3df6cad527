/*
 * Holds the text the adapter writes into an EditText during binding.
 */
package com.belvimex.plugin.ui.adapter;

/**
 * 行内输入项目
 */
public final class EditTextItem extends ViewItem {

	private String text;

	public String getText() {
		return text;
	}

}
