/*
 * A ScrollView that leaves mostly horizontal gestures to its children. From each touch-down it
 * sums the absolute x and y movement of every move event. Once the summed horizontal distance is
 * larger than the vertical one, it declines to intercept that move.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScollView extends ScrollView {
    public MyScollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private float totalDy = 0;
    private float totalDx = 0;
    private float lastX = 0;
    private float lastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart with each gesture, so earlier swipes don't affect the
                // comparison.
                totalDy = 0;
                totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Absolute values are summed, so back-and-forth movement still adds up rather than
                // cancelling out.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Example: moves of (+6,+2) then (-3,+4) give totalDx 9 and totalDy 6, so the move
                // is left to the child; otherwise the base ScrollView decides.
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
