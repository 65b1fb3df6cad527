/*
 * Empty LinearLayout subclass whose only constructor passes a null Context to the superclass.
 */
package com.belvimex.xy.doctor.ui.cell.event.view;

import android.widget.LinearLayout;

/**
 * 活动品牌布局
 */
public class LayEventBrand extends LinearLayout {

    /**
     * 构造函数
     */
    protected LayEventBrand() {
        super(null);
    }
}
