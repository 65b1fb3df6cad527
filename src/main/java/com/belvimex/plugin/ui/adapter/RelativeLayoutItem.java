/*
 * Gives a RelativeLayout's size; only positive values are applied, so -1 keeps the layout's own
 * size.
 */
package com.belvimex.plugin.ui.adapter;

/**
 * RelativeLayout 的item
 *
 */
public final class RelativeLayoutItem extends ViewItem {

	protected int width=-1;
	protected int height=-1;
	
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
}
