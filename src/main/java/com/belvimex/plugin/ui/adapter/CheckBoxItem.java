/*
 * Holds the checked state the adapter applies to a CheckBox during binding.
 */
package com.belvimex.plugin.ui.adapter;

/**
 * 复选框item
 */
public final class CheckBoxItem extends ViewItem{
	private int boxColor = -1;
	protected boolean checked;
	
	public boolean isChecked() {
		return checked;
	}
}
