/*
 * A splash-screen layout that inflates lay_boot into itself and exposes its background and
 * source-logo image views; setBackgroundImage fills the background image and onDestroy clears it
 * again.
 */
package com.belvimex.xy.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvimex.xy.common.R;

/**
 * app 启动界面
 */
public class LayWelcome extends RelativeLayout {

	/**
	 * 背景图片
	 */
	public ImageView welcomeImage;

	/**
	 * 来源logo图片
	 */
	public ImageView logoImage;
	
	public Bitmap logoBitmap;

	int backgroundResId;

	public Bitmap backgroundBitmap;
	
	private Context context;

	/**
	 * Only the two-argument constructor inflates the layout and looks up the image views, so with
	 * this one welcomeImage and logoImage stay null.
	 */
	public LayWelcome(Context c) {
		super(c);
	}

	public LayWelcome(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.lay_boot, this, true);
		welcomeImage = (ImageView) findViewById(R.id.welcomeImage);
		welcomeImage.setClickable(false);
		logoImage = (ImageView) findViewById(R.id.from_logo);
	}


	/**
	 * 设置闪屏的背景图片
	 * @param resId
	 */
	public final void setBackgroundImage(int resId) {
		// Displays one fixed drawable from the doctor module's resources and records its id in
		// backgroundResId.
		backgroundResId = com.belvimex.xy.doctor.R.drawable.background;
		welcomeImage.setImageResource(backgroundResId);
	}

	/**
	 * 释放页面资源: drops the splash image that setBackgroundImage set.
	 */
	public final void onDestroy() {
		welcomeImage.setImageDrawable(null);
	}
}
