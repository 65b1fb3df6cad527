/*
 * Feeds a list of areas to a spinner wheel, one row per area, showing each area's name in the
 * R.id.text view of the wheel_text_city layout.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.AreaBase;

import java.util.List;

/**
 * 地区滚轮选择适配器
 */
public final class AreaWheelAdapter extends AbstractWheelTextAdapter {

    private List<? extends AreaBase> areas;

    public AreaWheelAdapter(final Context context, List<? extends AreaBase> areas) {
        super(context, R.layout.wheel_text_city, 0);
        this.areas = areas;
        setItemTextResource(R.id.text);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // A null list is treated as empty, so the wheel shows no rows instead of failing.
        return areas == null ? 0 : areas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The null check matches getItemsCount; with a non-null list, index must fall within 0 to
        // size-1.
        return areas == null ? "" : areas.get(index).getName();
    }

}
