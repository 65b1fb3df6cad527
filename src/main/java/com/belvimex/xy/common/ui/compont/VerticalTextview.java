/*
 * A TextSwitcher that is its own ViewFactory. makeView builds each child as a centered,
 * single-line, ellipsized TextView that reports clicks. A click is mapped to an item position as
 * currentIndex modulo the item count. No click is reported while items is empty or currentIndex is
 * still -1.
 */
package com.belvimex.xy.common.ui.compont;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float textSize = 16.0f;
    private int textPadding = 5;
    /**
     * -16777216 is 0xFF000000, opaque black. These styling fields are read only when makeView
     * builds a child.
     */
    private int textColor = -16777216;
    private Context context;
    private OnItemClickListener itemClickListener;
    List<String> texts = new ArrayList<>();
    volatile boolean running = false;
    /**
     * -1 means no item has been shown yet, so clicks are ignored.
     */
    private int currentIndex = -1;
    private List<String> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(this.context);
        // 17 is Gravity.CENTER.
        t.setGravity(17);
        t.setMaxLines(1);
        t.setPadding(this.textPadding, this.textPadding, this.textPadding, this.textPadding);
        t.setTextColor(this.textColor);
        t.setTextSize(this.textSize);
        t.setClickable(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        // -1 is MATCH_PARENT in both dimensions, and gravity 16 is Gravity.CENTER_VERTICAL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 16;
        t.setLayoutParams(layoutParams);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VerticalTextview.this.itemClickListener != null && VerticalTextview.this.items.size() > 0 && VerticalTextview.this.currentIndex != -1) {
                    // The modulo allows currentIndex to run past the list size. For example, index
                    // 7 with 3 items reports item 1.
                    VerticalTextview.this.itemClickListener.onItemClick(VerticalTextview.this.currentIndex % VerticalTextview.this.items.size());
                }
            }
        });
        return t;
    }
}
