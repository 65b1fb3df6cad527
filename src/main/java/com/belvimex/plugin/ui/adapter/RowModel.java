/*
 * Models one list row: the layout to inflate and the ViewItems bound into it, in list order.
 */
package com.belvimex.plugin.ui.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 行item实体
 */
public final class RowModel {
	private int layoutId;//布局id
	private List<ViewItem> items = new ArrayList<ViewItem>();//本行的view model
	public int getLayoutId() {
		return layoutId;
	}
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public void setItems(List<ViewItem> items) {
		this.items = items;
	}
	public List<ViewItem> getItems() {
		return items;
	}
}
