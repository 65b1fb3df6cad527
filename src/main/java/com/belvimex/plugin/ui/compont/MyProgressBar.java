/*
 * A ProgressBar that keeps a percentage string in step with its progress. Each time it draws, it
 * measures that string with a white anti-aliased paint.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比文字的进度条
 * 
 * 
 */
public class MyProgressBar extends ProgressBar {

	/**
	 * 画笔
	 */
	private Paint textPaint;

	/**
	 * 进度百分比文字
	 */
	private String percentText;

	public MyProgressBar(Context context) {//在代码里创建的时候调用
		super(context);
		// Every constructor calls initPaint, so textPaint exists before any draw.
		initPaint();
	}

	// 带两个参数的既可以在java代码中调用，也可以在xml布局文件中引用
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
	}

	/**
	 * 测量进度百分比文字
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 计算百分比文字的范围
		Rect rect = new Rect();
		// percentText is assigned only in setProgress, so setProgress must have run before a draw
		// reaches this line.
		textPaint.getTextBounds(percentText, 0, percentText.length(), rect);

	}

	/**
	 * 设置进度更新的同时，更新进度百分比文字
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The float multiply avoids integer division; for example, progress 37 of max 200 gives
		// 0.185 * 100 = 18.5, which is cut to "18%".
		percentText = String.valueOf((int) (progress * 1.0f / getMax() * 100))
				+ "%";
	}
}
