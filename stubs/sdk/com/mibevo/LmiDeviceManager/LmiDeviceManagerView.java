/*
 * Stand-in for the video device library's render view (a GL surface in the real library): a plain
 * view that hands its size, draws, touches and release to the callback, as the renderer would.
 */
package com.mibevo.LmiDeviceManager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class LmiDeviceManagerView extends View {
    public interface Callback {
        void LmiDeviceManagerViewRender();

        void LmiDeviceManagerViewRenderRelease();

        void LmiDeviceManagerViewResize(int width, int height);

        void LmiDeviceManagerViewTouchEvent(int x, int y, int count, int action);
    }

    private final Callback callback;

    public LmiDeviceManagerView(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        callback.LmiDeviceManagerViewRenderRelease();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        callback.LmiDeviceManagerViewResize(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        callback.LmiDeviceManagerViewRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        callback.LmiDeviceManagerViewTouchEvent((int) event.getX(), (int) event.getY(), event.getPointerCount(), event.getActionMasked());
        return true;
    }
}
