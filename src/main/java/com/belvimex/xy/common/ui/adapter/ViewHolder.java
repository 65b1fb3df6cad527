/*
 * Inflates a row layout once, stores itself in the root view's tag, and caches child lookups by
 * id, so adapters that recycle row views skip repeated inflation and findViewById calls.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轻量级的View查找封装，缓存已查找过的子View
 */
public final class ViewHolder {

    private View rootView;

    private final SparseArray<View> views = new SparseArray<View>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving the adapter to attach the view.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
    }

    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            // The convertView must have come from this class, because any other tag makes this
            // cast fail.
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Only non-null results are cached in effect: an id that isn't in the layout stores null,
        // so the next call searches the tree again.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for a type that doesn't match the view fails with a
        // ClassCastException where the result is used.
        return (T) view;
    }
}
