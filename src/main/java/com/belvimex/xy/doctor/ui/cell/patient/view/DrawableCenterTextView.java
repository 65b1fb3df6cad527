/*
 * TextView that centres a left compound drawable together with its text by shifting the canvas to
 * the right before the normal TextView drawing runs.
 */
package com.belvimex.xy.doctor.ui.cell.patient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 类说明：带图标文字居中
 */
public class DrawableCenterTextView extends TextView {
	public DrawableCenterTextView(Context context) {
		super(context);
	}
	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = this.getCompoundDrawables();
		if (drawables != null) {
			// Index 0 is the left drawable; when it is absent the view draws exactly like a plain
			// TextView.
			Drawable drawableLeft = drawables[0];  
	        if (drawableLeft != null) {  
	        	float textWidth = getPaint().measureText(getText().toString());  
	        	int drawablePadding = getCompoundDrawablePadding();  
	        	int drawableWidth = drawableLeft.getIntrinsicWidth();  
	        	float bodyWidth = textWidth + drawableWidth + drawablePadding;  
	        	// The shift is half the free width: a 300 px view with 100 px of text, a 24 px
	        	// drawable and 8 px padding has a 132 px body and moves right by (300 - 132) / 2 =
	        	// 84 px.
	        	canvas.translate((getWidth() - bodyWidth) / 2, 0);
	        }
		}
		super.onDraw(canvas);
	}

}
