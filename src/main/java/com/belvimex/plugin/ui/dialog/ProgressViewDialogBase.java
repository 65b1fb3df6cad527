/*
 * A spinner with a message, built as an inline RelativeLayout instead of a window. Each
 * constructor inflates the subclass layout into itself, looks up the message and progress views,
 * and starts hidden. dismiss only hides it again, and setMessage and setIndeterminateDrawable2
 * update the views after construction.
 */
package com.belvimex.plugin.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 转圈的progress
 * 
 */
public abstract class ProgressViewDialogBase extends RelativeLayout implements Dismissible {
	private String message;
	private Drawable indeterminateDrawable;
	private Context context;

	protected abstract int getLayoutId();

	protected abstract int getProgressBarId();

	protected abstract int getMessageViewId();
	TextView messageView;
	ProgressBar progressBar;

	public ProgressViewDialogBase(Context context, AttributeSet attributes) {
		super(context, attributes);
		this.context = context;
		// getLayoutId and the id getters run from this constructor, before the subclass's own
		// fields are initialised, so their overrides must not depend on those fields.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		messageView = (TextView) findViewById(getMessageViewId());
		progressBar = (ProgressBar) findViewById(getProgressBarId());
		// Starts GONE, and no method in this class makes it visible, so callers must do that
		// themselves.
		this.setVisibility(View.GONE);
	}
	
	public ProgressViewDialogBase(Context context, String message,
			Drawable indeterminateDrawable) {
		super(context);
		this.context = context;
		this.message = message;
		this.indeterminateDrawable = indeterminateDrawable;
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		messageView = (TextView) findViewById(getMessageViewId());
		// The attribute-set constructor leaves the message and drawable unset; this one applies
		// both immediately.
		messageView.setText(message);
		progressBar = (ProgressBar) findViewById(getProgressBarId());
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
		this.setVisibility(View.GONE);
	}

	public final void setIndeterminateDrawable2(Drawable indeterminateDrawable) {
		this.indeterminateDrawable = indeterminateDrawable;
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
	}

	public final void setMessage(String message) {
		this.message = message;
		messageView.setText( message );
	}

	@Override
	public void dismiss() {
		try {
			// Hides the view without removing it, so it can be made visible again with the same
			// message.
			this.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
