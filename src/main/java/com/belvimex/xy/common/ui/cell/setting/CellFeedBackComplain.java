/*
 * Form screen for sending either a complaint or general feedback, chosen by the "type" intent
 * extra. The title bar's right button checks that a phone number was entered and that the content
 * passes the counter's validate check. submitFeedback then shows a wait dialog and sends the phone
 * and trimmed content through PersonalTasks. The result is handled on the UI thread. On success
 * the keyboard is hidden, a toast is shown and the screen closes; on failure the error message is
 * shown and the form stays open.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.personal.PersonalTasks;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellFeedBackComplain extends CellXiaojingBase {
	private LinearLayout rootLayout;
	EditText contentEdit;
	EditText phoneEdit;
	NumberLimitTextView reminderView;
	/**
	 * Read from the "type" extra with 0 as the default, so a missing extra opens the complaint
	 * form; it is passed unchanged to the server call.
	 */
	private int feedbackType;

	/**
	 * Shows the wait dialog before the request starts and dismisses it in the callback on both
	 * success and failure, so it stays up for the whole request.
	 */
	public final void submitFeedback(String content, String phoneNum){
		final ProgressDialog2 dialog2 = new ProgressDialog2(this, getResources()
				.getString(R.string.progress_wait), false, null);
		dialog2.show();
		PersonalTasks.getInstance();
		PersonalTasks.submitFeedback(phoneNum, content,
				feedbackType, new ResultCallback() {
					@Override
					public void onResult(final RequestResult result){
						// Switches to the UI thread before touching the dialog, the toast and the
						// activity state.
						runOnUiThread(new Runnable() {
							@Override
							public void run(){
								if (result.getResultCode().isSuccess()) {
									hideKeyboard();
									PluginBaseActivity.showToast("提交成功");
									finish();
								} else {
									PluginBaseActivity.showToast(ErrorMessageHelper
											.getErrorMessage(result));
								}
								dialog2.dismiss();
							}
						});

					}
				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_setting_feedback_complain);
		Intent intent = getIntent();
		feedbackType = intent.getIntExtra("type", 0);

		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		contentEdit = (EditText) findViewById(R.id.et_content);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		reminderView = (NumberLimitTextView) findViewById(R.id.text_reminder);
		String title = null;
		// Example: type 0 gives the complaint title, 1 the feedback title, and any other value,
		// such as 2, leaves the title null.
		switch (feedbackType) {
		case 0:
			title = "我要投诉";
			break;
		case 1:
			title = "意见反馈";
			break;
		default:
			break;
		}
		TitleBarHelper.setupTitleWithRightText(this, title, "提交",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
					@Override
					protected void onBackClick(Activity activity){
						activity.finish();
					}

					@Override
					protected void onRightClick(){
						String phoneNum = phoneEdit.getText().toString();
						// The phone is checked only for emptiness and sent untrimmed, while the
						// content is trimmed just before sending.
						if (StringUtils.isEmpty(phoneNum)) {
							PluginBaseActivity.showToast("请填写手机号");
						} else {
							int errorMsg = reminderView.validate();
							// 0 means the content length is valid
							if (errorMsg == 0) {
								String content = contentEdit.getText()
										.toString().trim();
								submitFeedback(content, phoneNum);
							} else {
								InputValidator.showInputError(errorMsg, 1);
							}
						}
					}
				});

		// Links the counter to the content field that validate checks on submit, passing 1 and
		// 200.
		reminderView.bindEditText(1, 200, contentEdit);
		final Editable etext = contentEdit.getText();
		// Places the cursor after any text already in the content field.
		Selection.setSelection(etext, etext.length());

	}

}
