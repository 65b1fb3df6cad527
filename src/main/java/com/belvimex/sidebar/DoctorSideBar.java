/*
 * Draws 27 index labels ("#", then A to Z) in equal vertical slots and reports touches on them to
 * a DoctorSideBarListener. onLayout derives the slot height and text size from the measured size.
 * onDraw and getTouchedLabel both use that slot height, so drawing and hit testing agree once a
 * layout has run.
 */
package com.belvimex.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoctorSideBar extends View {
    private static final String[] indexLabels = new String[]{"#", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private DoctorSideBarListener listener;
    private Paint textPaint;
    private Rect textBounds;
    private int viewHeight;
    private int viewWidth;
    /**
     * Height of one slot, the measured height divided by the 27 labels: 540 px gives 20 px.
     */
    private float itemHeight;
    private float touchX;
    private float touchY;

    public final void setListener(DoctorSideBarListener doctorSidebarListener) {
        listener = doctorSidebarListener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int idx = 0; idx < indexLabels.length; ++idx) {
            String label = indexLabels[idx];
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            // x centers the label's text bounds in the width; y is the baseline at the slot top
            // plus half of slot height plus text height, so slot 2 with 20 px slots and 11 px text
            // gives 40 + 15.5 = 55.5.
            canvas.drawText(label, (viewWidth - textBounds.width()) / 2.0F, idx * itemHeight + (itemHeight + textBounds.height()) / 2.0F, textPaint);
        }

    }

    protected void onLayout(boolean b, int i, int j, int k, int l) {
        super.onLayout(b, i, j, k, l);
        // Sizes change only when the layout changed; text size is 75% of the smaller of width and
        // slot height, so a 30 px wide bar with 20 px slots gets 15.
        if (b) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            itemHeight = 1.0F * viewHeight / indexLabels.length;
            int textSizeBase = (int) (0.75F * (viewWidth > itemHeight ? itemHeight : viewWidth));
            textPaint.setTextSize(textSizeBase);
        }

    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true for down, move and up keeps the rest of the gesture coming to this view;
        // other actions go to View's own handling.
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                // x above 0 reports the slot as selected, x below 0 (left of the view) reports it
                // as released, and x of exactly 0 reports nothing.
                if (listener != null && touchX > 0) {
                    listener.onLetterSelected(getTouchedLabel());
                }
                if (listener != null && touchX < 0) {
                    listener.onLetterReleased(getTouchedLabel());
                }
                break;
            case MotionEvent.ACTION_UP:
                touchY = motionEvent.getY();
                if (listener != null) {
                    listener.onLetterReleased(getTouchedLabel());
                }
                break;
            default:
                handled = super.onTouchEvent(motionEvent);
        }
        return handled;
    }

    private String getTouchedLabel() {
        // The cast truncates toward zero: y 45 with 20 px slots gives index 2, "B"; y -5 gives
        // -0.25, which becomes 0, "#"; an index of 27 or more gives null.
        int idx = (int) (touchY / itemHeight);
        return idx < 0 || idx >= indexLabels.length ? null : indexLabels[idx];
    }

    public DoctorSideBar(Context context) {
        super(context);
        initPaint();
    }

    public DoctorSideBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public DoctorSideBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    private void initPaint() {
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#038ec4"));
    }

    public static interface DoctorSideBarListener {
        void onLetterSelected(String label);

        void onLetterReleased(String label);
    }
}
