/*
 * Holds the callbacks the adapter forwards view events to. A single ClickListener serves row
 * clicks and clicks on clickable text, image, button and layout items, so v tells which view was
 * touched. Item handlers look up the listener only when the event fires, so they see a listener
 * set after binding.
 */
package com.belvimex.plugin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 行内view的事件监听
 */
public final class ItemListeners {
	public static interface ClickListener {
		void onClick(View v, final View convertView, final ViewGroup parent, int position);
	}

	/**
	 * Used for row and text long clicks.
	 */
	public static interface LongClickListener {
		void onLongClick(View v, final View convertView, final ViewGroup parent, int position);
	}

	public static interface CheckedListener {
		/**
		 * Called by the adapter when a clickable checkbox item changes; it has no setter here.
		 */
		void onClick(CompoundButton v,final View convertView, final ViewGroup parent, boolean isChecked, int position);
	}

	/**
	 * Each field may stay null, and the adapter then ignores the matching event.
	 */
	private ClickListener clickListener;
	private LongClickListener longClickListener;
	private CheckedListener checkedListener;

	public ClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;

	}

	public void setLongClickListener(LongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public LongClickListener getLongClickListener() {
		return longClickListener;
	}

	public CheckedListener getCheckedListener() {
		return checkedListener;
	}
}
