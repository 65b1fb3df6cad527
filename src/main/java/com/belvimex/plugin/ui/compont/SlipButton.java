/*
 * A two-state slide switch drawn from three bitmaps: an "on" background, an "off" background and a
 * thumb. Touches delivered through onTouch move thumbX while dragging. On release, checked is set
 * by whether the finger ends past half the "on" bitmap's width. Each handled touch calls
 * invalidate, and onDraw then picks the background and clamps the thumb inside that width. onDraw
 * and onTouch read the three bitmaps and the two rects, so all of them need values before the view
 * draws or is touched.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动按钮
 */
public class SlipButton extends View implements View.OnTouchListener {

	/**
	 * When set, the next draw shows the "on" state and then clears the flag, so the effect lasts
	 * for one frame.
	 */
	private boolean flipPending;
	private boolean checked = false;
	private boolean dragging = false;
	// 是否通知状态改变
	private boolean notifyChange = false;
	/**
	 * The finger's x position, used as the thumb centre while dragging.
	 */
	private float thumbX;
	private float downX;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private Rect onRect;
	private Rect offRect;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		final int thumbWidth;
		float thumbLeft;
		// The background switches at half the "on" bitmap's width; with width 100, thumbX 49 draws
		// "off" and 50 draws "on".
		if (thumbX < (onBitmap.getWidth() / 2)) {// 未过半时绘制关闭状态背景
			thumbWidth = thumbBitmap.getWidth();
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			thumbWidth = thumbBitmap.getWidth();
			canvas.drawBitmap(onBitmap, matrix, paint);
		}
		// 正在拖动的状态
		if (dragging) {
			if (thumbX >= onBitmap.getWidth()) {// 这是最右边滚到尽头
				// thumbWidth / 2 uses integer division; with width 100 and thumb 40 this gives 80,
				// which the final clamp lowers to 60.
				thumbLeft = onBitmap.getWidth() - thumbWidth / 2;// 滚动条
			} else if (thumbX < 0) {
				thumbLeft = 0;
			} else {
				// Centres the thumb under the finger.
				thumbLeft = thumbX - thumbWidth / 2;
			}
		} else {// 没有滚动
			if (checked)
			{
				thumbLeft = onRect.left;

				canvas.drawBitmap(onBitmap, matrix, paint);
			} else {
				thumbLeft = offRect.left;
			}

		}
		if (flipPending) {
			canvas.drawBitmap(onBitmap, matrix, paint);
			thumbLeft = onRect.left;
			flipPending = !flipPending;
		}
		// 前面的个主要是计算thumb滚动条该滚动多前
		if (thumbLeft < 0) {
			thumbLeft = 0;
		} else if (thumbLeft > onBitmap.getWidth() - thumbWidth) {
			thumbLeft = onBitmap.getWidth() - thumbWidth;
		}
		canvas.drawBitmap(thumbBitmap, thumbLeft, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			// A down outside the "on" bitmap's area returns false, so the gesture is not consumed
			// and no redraw happens.
			if ((event.getX() > onBitmap.getWidth())
					|| (event.getY() > onBitmap.getHeight())) {
				return false;
			}
			dragging = true;
			downX = event.getX();
			thumbX = downX;

			break;
		}
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// 放手的时候大于bitmap一半的宽度则动画往右走
			if (event.getX() >= (onBitmap.getWidth() / 2)) {
				thumbX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else { // 否则就往左乾
				// Uses the last dragged position, not the release x.
				thumbX = thumbX - (thumbBitmap.getWidth() / 2);
				checked = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL: {
			dragging = false;
			// A cancel decides from the last tracked thumbX rather than from the event's own x.
			boolean lastChecked = checked;
			// 这里的意思和上面的case一样
			if (thumbX >= (onBitmap.getWidth() / 2)) {
				thumbX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				thumbX = thumbX - (thumbBitmap.getWidth() / 2);
				checked = false;
			}
			if (notifyChange && lastChecked != checked) {
			}
			break;
		}
		}
		// Every handled event redraws, and returning true keeps the rest of the gesture coming to
		// this listener.
		invalidate();
		return true;
	}

}
