/*
 * Supplies the background used for sent images by decoding chatto_green_bg_normal from the
 * application's resources, which yields a new Bitmap on each call.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvimex.app.wechat.R;
import com.belvimex.plugin.ui.base.GlobalApplication;

public class ImageConversationSendBitmapDisplayer extends
		ImageConversationBitmapDisplayer {

	@Override
	public Bitmap getBgBitmap() {
		Bitmap bgBimap = BitmapFactory.decodeResource(GlobalApplication
						.getInstance().getResources(),
				R.drawable.chatto_green_bg_normal);
		return bgBimap;
	}

}
