/*
 * Base model for one view in a row, matched to the view by viewId. The adapter applies these
 * shared fields to every item before the subtype-specific binding: visibility, selection, enabled
 * state, background and layout params.
 */
package com.belvimex.plugin.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.util.CheckUtil;

import java.util.List;

/**
 * 行内view的模型基类
 */
public class ViewItem {

	protected int viewId; // 必需，控件id

	protected boolean selected = false; // 选中
	/**
	 * -1 marks both background fields as unset; the adapter applies them after any background
	 * bitmap, and the resource last.
	 */
	protected int backgroundResId = -1; // 背景资源id
	protected int backgroundColor = -1;// 背景资源色
	/**
	 * Only VISIBLE, INVISIBLE and GONE are applied; any other value leaves the view's visibility
	 * unchanged.
	 */
	protected int visibility = View.VISIBLE; // 可见
	private boolean enabled = true;// 是否可设置
	protected RelativeLayout.LayoutParams layoutParams; // 布局格式
	protected Bitmap backgroundBitmap;

	/**
	 * 根据view的id,寻找相应的模型
	 */
	public static ViewItem findById(List<ViewItem> items, int viewId) {
		// Returns the first item in list order whose id matches, or null when none does.
		if (CheckUtil.isNotEmptyList(items)) {
			for (ViewItem item : items) {
				if (item.viewId == viewId) {
					return item;
				}
			}
		}
		return null;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLongClickable() {
		return longClickable;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	private boolean longClickable;
	private boolean clickable;

	public int getVisibility() {
		return visibility;
	}

	public int getViewId() {
		return viewId;
	}

	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	public boolean isSelected() {
		return selected;
	}
}
