/*
 * A loading dialog showing a message and an indeterminate progress drawable, with its layout and
 * ids supplied by a subclass. Its show and dismiss check isShowing and print exceptions instead of
 * throwing them. CancelFinishListener can be passed as the cancel listener to close the dialog and
 * finish its activity when the user backs out.
 */
package com.belvimex.plugin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvimex.plugin.engine.dao.PrintLog;

public abstract class LoadingDialog extends Dialog implements Dismissible {

	protected abstract int getLayoutId();

	protected abstract int getProgressBarId();

	protected abstract int getMessageViewId();

	private Context context;
	private String message;
	private Drawable progressDrawable;

	public LoadingDialog(Context context, String message,
			boolean cancelable, OnCancelListener cancelListener,int theme,Drawable progressDrawable) {
		super(context, theme);
		this.context = context;
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		// Taps outside never cancel; only back can, and only when cancelable is true.
		setCanceledOnTouchOutside(false);
		this.message = message;
		this.progressDrawable = progressDrawable;
	}

	public static final class CancelFinishListener implements
			OnCancelListener {

		private Activity activity;

		public CancelFinishListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onCancel(DialogInterface dialog) {
			// Logs, dismisses, then finishes the activity if one was given; with a null activity
			// it only dismisses.
			PrintLog.printBelvimexError("cancel has been called");
			dialog.dismiss();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	@Override
	public void dismiss() {
		try {
			// Skips dismissing a dialog that is not showing; any exception is printed rather than
			// thrown.
			if (this.isShowing()) {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setCanceledOnTouchOutside(false);

		((TextView) findViewById(getMessageViewId())).setText(message);
		((ProgressBar) findViewById(getProgressBarId())).setIndeterminateDrawable(progressDrawable);
	}

	@Override
	public void show() {
		try {
			// A dialog already on screen is dismissed first, so calling show on a visible dialog
			// dismisses it and shows it again.
			if (this.isShowing()) {
				super.dismiss();
			}
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
