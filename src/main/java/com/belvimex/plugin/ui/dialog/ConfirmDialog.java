/*
 * A confirm dialog whose layout and view ids come from a subclass through five abstract getters.
 * The constructor only stores the texts and click listeners. onCreate inflates the layout, fills
 * in the title and message, limits the message height through ScrollableTextHelper, and wires up
 * the positive and negative buttons. Touching outside the dialog cancels it.
 */
package com.belvimex.plugin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.ScrollableTextHelper;

/**
 * 确认Dialog
 * 
 * 
 */
public abstract class ConfirmDialog extends Dialog {

	protected Context context;

	private String title;

	private String message;

	private String negativeText;

	private String positiveText;

	private View.OnClickListener negativeListener;

	private View.OnClickListener positiveListener;

	/**
	 * Each id must exist in the layout from getLayoutId and match the type it is cast to in
	 * onCreate.
	 */
	protected abstract int getTitleViewId();

	protected abstract int getMessageViewId();

	protected abstract int getPositiveButtonId();

	protected abstract int getNegativeButtonId();

	protected abstract int getLayoutId();

	public ConfirmDialog(Context context, String title, String message,
			String negativeText, String positiveText,
			View.OnClickListener negativeListener,
			View.OnClickListener positiveListener, int theme) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.title = title;
		this.negativeText = negativeText;
		this.positiveText = positiveText;
		this.negativeListener = negativeListener;
		this.positiveListener = positiveListener;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below.
		setContentView(getLayoutId());
		// 设置标题

		TextView viewTitle = (TextView) findViewById(getTitleViewId());
		viewTitle.setText(title);

		// 设置信息
		TextView viewMessageTemp = (TextView) findViewById(getMessageViewId());
		viewMessageTemp.setText(message);
		// Applied after setText, so the helper works on the message already in place.
		ScrollableTextHelper.setScrollableMaxHeight(context, viewMessageTemp);

		// 设置确认按钮
		Button buttonPositive = (Button) findViewById(getPositiveButtonId());
		buttonPositive.setText(positiveText);

		Button buttonNegative = (Button) findViewById(getNegativeButtonId());

		// The listeners are attached as given, so a button click dismisses the dialog only if the
		// listener does so.
		buttonPositive.setOnClickListener(positiveListener);

		// 设置取消按钮
		buttonNegative.setText(negativeText);
		buttonNegative.setOnClickListener(negativeListener);
	}
}
