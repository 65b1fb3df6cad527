/*
 * Shapes a loaded chat picture to a bubble. A subclass supplies the bubble background bitmap and
 * callers may fix the output size. display then draws the background and the picture over it with
 * SRC_IN into a new bitmap, which it hands to the view.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a chat picture at the bubble's size, cut to the shape of the bubble background.
 */
public abstract class ImageConversationBitmapDisplayer implements BitmapDisplayer {
    /**
     * A width or height of 0 or less means the loaded picture's own size is used on that axis.
     */
    private int width;
    private int height;

    public abstract Bitmap getBgBitmap();

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // With no size set, a 300x200 picture gives a 300x200 result. After setWidth(120) and
        // setHeight(160), both bitmaps are stretched into a 120x160 result.
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap shaped = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        Rect bounds = new Rect(0, 0, w, h);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(getBgBitmap(), null, bounds, paint);
        // SRC_IN keeps the picture only where the background left non-transparent pixels, so the
        // bubble's outline becomes the picture's edge; the background must be drawn first for that
        // mask to exist.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, bounds, paint);
        imageAware.setImageBitmap(shaped);
    }
}
