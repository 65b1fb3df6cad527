/*
 * A generic list adapter base: it serves rows from a List, reuses row views through ViewHolder,
 * and leaves filling each row to the subclass's bindView.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器基类，子类负责把数据绑定到ViewHolder
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected List<T> items;

    protected final int itemLayoutId;

    protected LayoutInflater inflater;

    protected Context context;

    public BaseItemAdapter(Context context, List<T> items, int itemLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // There is no null check, so items must be non-null before the list asks for its count.
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is simply the position, so ids are stable only while the list order doesn't
        // change.
        return index;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view gives back its cached holder, so bindView runs on every call and must
        // set every child it touches, or stale values from an earlier row stay visible.
        ViewHolder holder = ViewHolder.getHolder(context, view, parent, itemLayoutId, position);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    public abstract void bindView(ViewHolder holder, T item, int position);
}
