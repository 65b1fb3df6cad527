/*
 * A title-less dialog with a title, a message, an OK button and an optional cancel button, built
 * from the my_alert_dialog layout. Constructors store the texts, resolving resource ids right
 * away. onCreate binds them to views only when the dialog is first created. Only the six-argument
 * constructors set an AlertDialogUser and a Bundle. Either button dismisses the dialog, then
 * reports true (OK) or false (cancel) to that user together with the same bundle. With no user
 * set, the buttons only dismiss.
 */
package com.belvimex.app.wechat.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvimex.app.wechat.R;

public class MyAlertDialog extends Dialog {
	private AlertDialogUser user;
	private String title;
	private String msg;
	private boolean showCancel = false;
	private Bundle bundle;

	public MyAlertDialog(Context context, int msg) {
		super(context);
		// The one-message constructors use the shared prompt string as the title.
		this.title = context.getResources().getString(R.string.prompt);
		this.msg = context.getResources().getString(msg);
		// A touch outside the dialog closes it through Dialog's own cancel, which does not call
		// onCancel(View), so the user gets no result in that case.
		setCanceledOnTouchOutside(true);
	}

	public MyAlertDialog(Context context, int title, int msg) {
		super(context);
		this.title = context.getResources().getString(title);
		this.msg = context.getResources().getString(msg);
		setCanceledOnTouchOutside(true);
	}

	public MyAlertDialog(Context context, int title, int msg, Bundle bundle,
			AlertDialogUser user, boolean showCancel) {
		super(context);
		this.title = context.getResources().getString(title);
		this.msg = context.getResources().getString(msg);
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		setCanceledOnTouchOutside(true);
	}

	public MyAlertDialog(Context context, String msg) {
		super(context);
		this.title = context.getResources().getString(R.string.prompt);
		this.msg = msg;
		setCanceledOnTouchOutside(true);
	}

	public MyAlertDialog(Context context, String title, String msg) {
		super(context);
		this.title = title;
		this.msg = msg;
		setCanceledOnTouchOutside(true);
	}

	public MyAlertDialog(Context context, String title, String msg,
			Bundle bundle, AlertDialogUser user, boolean showCancel) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 取消按钮函数
	 * 
	 * @param view
	 */
	public void onCancel(View view) {
		// Dismisses before notifying, so the dialog is already closed when onResult runs.
		dismiss();
		if (user != null) {
			user.onResult(false, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView; Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.my_alert_dialog);

		Button cancel = (Button) findViewById(R.id.btn_cancel);
		Button ok = (Button) findViewById(R.id.btn_ok);
		TextView titleTv = (TextView) findViewById(R.id.title);

		setTitle(title);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// One listener serves both buttons and tells them apart by view id.
				if (view.getId() == R.id.btn_ok) {
					onOk(view);
				} else if (view.getId() == R.id.btn_cancel) {
					onCancel(view);
				}
			}
		};

		cancel.setOnClickListener(listener);
		ok.setOnClickListener(listener);

		if (title != null) {
			titleTv.setText(title);
		}
		// The cancel button is only forced visible here; without showCancel it keeps whatever
		// visibility the layout gives it.
		if (showCancel) {
			cancel.setVisibility(View.VISIBLE);
		}

		if (msg != null) {
			TextView tv = (TextView) findViewById(R.id.alert_message);
			tv.setText(msg);
		}

	}

	/**
	 * 确定按钮函数
	 * 
	 * @param view
	 */
	public void onOk(View view) {
		dismiss();
		if (user != null) {
			user.onResult(true, bundle);
		}
	}

	/**
	 * Gets true for OK and false for cancel, with the bundle given to the constructor, which may
	 * be null.
	 */
	public interface AlertDialogUser {
		public void onResult(boolean yesOrNo, Bundle bundle);
	}
}
