/*
 * Works like DoctorSideBar: 27 labels ("#" and A to Z) in equal vertical slots, with touches
 * reported to a SideBarListener. It differs there only in its listener type and its label color.
 * The slot height set in onLayout is read by both onDraw and getTouchedLabel, so a touch maps to
 * the label drawn under it.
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

public class SideBar extends View {
    private static final String[] indexLabels = new String[]{"#", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private SideBarListener listener;
    private Paint textPaint;
    private Rect textBounds;
    private int viewHeight;
    private int viewWidth;
    /**
     * One slot's height; a 270 px tall bar gives 270 / 27 = 10 px.
     */
    private float itemHeight;
    private float touchX;
    private float touchY;

    public final void setListener(SideBarListener sidebarListener) {
        listener = sidebarListener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int idx = 0; idx < indexLabels.length; ++idx) {
            String label = indexLabels[idx];
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            // Centers each label across the width; the baseline sits half of slot height plus text
            // height below the slot top, e.g. slot 0 with 10 px slots and 6 px text gives 8.
            canvas.drawText(label, (viewWidth - textBounds.width()) / 2.0F, idx * itemHeight + (itemHeight + textBounds.height()) / 2.0F, textPaint);
        }

    }

    protected void onLayout(boolean b, int i, int j, int k, int l) {
        super.onLayout(b, i, j, k, l);
        // Recomputed only on a changed layout; with 10 px slots and 40 px width the text size is
        // (int) (0.75 * 10) = 7.
        if (b) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            itemHeight = 1.0F * viewHeight / indexLabels.length;
            int textSizeBase = (int) (0.75F * (viewWidth > itemHeight ? itemHeight : viewWidth));
            textPaint.setTextSize(textSizeBase);
        }

    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // true claims down, move and up so later events of the gesture reach this view; other
        // actions use View's default handling.
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                // Positive x sends the label as selected, negative x sends it as released, and x
                // equal to 0 sends neither.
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
        // Out-of-range indexes give null, which the listener then receives; y between -itemHeight
        // and 0 still truncates to 0 and gives "#".
        int idx = (int) (touchY / itemHeight);
        return idx < 0 || idx >= indexLabels.length ? null : indexLabels[idx];
    }

    public SideBar(Context context) {
        super(context);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    private void initPaint() {
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#89b26c"));
    }

    public static interface SideBarListener {
        void onLetterSelected(String label);

        void onLetterReleased(String label);
    }
}
