/*
 * Supplies the background used for received images by decoding the chatfrom_bg_normal drawable
 * from the application's resources, which yields a new Bitmap on each call.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvimex.app.wechat.R;
import com.belvimex.plugin.ui.base.GlobalApplication;

public class ImageConversationReceiveBitmapDisplayer
        extends ImageConversationBitmapDisplayer {

    @Override
    public Bitmap getBgBitmap() {
        Bitmap bgBimap = BitmapFactory.decodeResource(
                GlobalApplication.getInstance().getResources(),
                R.drawable.chatfrom_bg_normal);
        return bgBimap;
    }

}
