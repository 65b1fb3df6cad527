/*
 * A ViewPager for the album's pictures; its only constructor takes the attributes that layout
 * inflation passes.
 */
package com.belvimex.localaltum.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The album's picture pager.
 */
public class AlbumViewPager extends ViewPager {

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
