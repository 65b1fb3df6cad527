/*
 * Runs password recovery or password change, chosen by the "type" intent extra: 0 means forgotten
 * password, 1 means change for the signed-in user. In both modes the user first asks for a
 * verification code for the mobile number, then submits the mobile, the code and a new password.
 * The content returned by the code request is kept in findPwdResult or changePwdResult, and its
 * statu is sent back with the submit. Recovery then logs in with the new password, while change
 * just closes the screen. Every network callback moves to the UI thread through runOnUiThread
 * before it touches views or dialogs.
 */
package com.belvimex.xy.common.ui.cell.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.callback.ChangePasswordCallback;
import com.belvimex.xy.common.engine.account.callback.FindPasswordCallback;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;
import com.belvimex.xy.common.engine.account.callback.UserCallback;
import com.belvimex.xy.common.engine.account.bean.Changepwd;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.contact.bean.PwUser;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.ResendCodeTimer;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellForgetPasswd extends CellXiaojingBase implements
		OnClickListener {
	private TextView submitButton;
	private Button sendCodeButton;
	private EditText mobileEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	private View contentView;
	/**
	 * 密码类型 0:找回密码 1:修改密码
	 */
	private int stepType = 0;

	/**
	 * Starts as an empty bean so getStatu can be called even if no code was requested. When
	 * getStatu returns null, the submit sends an empty string instead.
	 */
	private Findpwd findPwdResult = new Findpwd();
	private Changepwd changePwdResult = new Changepwd();
	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mobileEdit != null && passwordEdit != null && codeEdit != null) {
				// Submit is enabled only when all three fields are non-empty. For example, with
				// mobile and password filled but the code empty, it stays disabled.
				submitButton.setEnabled(mobileEdit.getText().length() != 0
						&& passwordEdit.getText().length() != 0
						&& codeEdit.getText().length() != 0);
			}
		}
	};

	/**
	 * In change mode, fetches the current user to fill in the mobile number and lock the field. On
	 * failure it hides the form and shows the refresh view, whose click listener calls this method
	 * again so the fetch can be retried. Recovery mode only sets the title.
	 */
	final void initStep() {
		if (stepType == 1) {// 修改密码状态
			final ProgressDialog2 progressDialog = new ProgressDialog2(
					CellForgetPasswd.this, getResources().getString(
							R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(CellForgetPasswd.this));
			progressDialog.show();
			// 设置标题
			TitleBarHelper.setupTitleWithRightText(this, "修改密码", "", null);
			AccountManager.getInstance().fetchUser(
					new UserCallback() {
						@Override
						public void onResult(
								final RequestContentResult<PwUser> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										mobileEdit.setText(result.getContent()
												.getMobile());
										// Locking the field makes the code request and the change
										// use the account's own number.
										mobileEdit.setEnabled(false);
										contentView.setVisibility(View.VISIBLE);
										RefreshViews.hideRefresh(CellForgetPasswd.this);
									} else {
										contentView.setVisibility(View.GONE);
										RefreshViews.showRefresh(CellForgetPasswd.this);
										showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									progressDialog.dismiss();
								}
							});
						}
					});
		} else if (stepType == 0) {// 找回密码状态
			// 设置标题
			TitleBarHelper.setupTitleWithRightText(this, "忘记密码", "", null);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		// Dispatches on view id. The three edit fields also use this listener, but their ids match
		// neither branch, so clicking them does nothing here.
		int id = view.getId();
		if (id == R.id.sending_vericode) {// 发送验证码
			String mobile = mobileEdit.getText().toString();
			// The blank check runs before the dialog is created, so an early return never leaves a
			// dialog open.
			if (!CheckUtil.isNotBlank(mobile)) {
				showToast("手机号不能为空");
				return;
			}
			final ProgressDialog2 progressDialog = new ProgressDialog2(
					CellForgetPasswd.this, getResources().getString(
							R.string.progress_wait), false, null);
			progressDialog.show();
			// 发送找回密码请求
			if (stepType == 0) {
				AccountManager.getInstance().queryFindPassword(
						mobile.trim(),
						new FindPasswordCallback() {
							@Override
							public void onResult(
									final RequestContentResult<Findpwd> result) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// Only a successful request replaces the stored result
											// and starts the countdown on the send button. A
											// failure keeps the previous result.
											findPwdResult = result.getContent();
											// 运行计时程序
											ResendCodeTimer
													.startCountdown(
															CellForgetPasswd.this,
															sendCodeButton);
										} else {
											showToast(ErrorMessageHelper.getErrorMessage(result));
										}
										progressDialog.dismiss();
									}
								});
							}
						});
			} else if (stepType == 1) {// 发送修改密码请求
				AccountManager.getInstance().queryChangePassword(
						mobile.trim(),
						new ChangePasswordCallback() {
							@Override
							public void onResult(
									final RequestContentResult<Changepwd> result) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (result.getResultCode().isSuccess()) {
											changePwdResult = result
													.getContent();
											// 运行计时程序
											ResendCodeTimer
													.startCountdown(
															CellForgetPasswd.this,
															sendCodeButton);
										} else {
											showToast(ErrorMessageHelper.getErrorMessage(result));
										}
										progressDialog.dismiss();
									}
								});
							}

						});
			} else {
				// For an unknown stepType no request is sent, so the dialog is closed at once.
				progressDialog.dismiss();
			}
		} else if (id == R.id.submit_button) {// 提交修改
			// mobile1 and password are final because the nested login callback for recovery reuses
			// them.
			final String mobile1 = mobileEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// Fields are checked in order (mobile, password, code). The first blank one shows its
			// own message and stops, so only one toast appears.
			if (!CheckUtil.isNotBlank(mobile1)) {
				showToast("手机号不能为空");
				return;
			}
			if (!CheckUtil.isNotBlank(password)) {
				showToast("密码不能为空");
				return;
			}
			if (!CheckUtil.isNotBlank(code)) {
				showToast("验证码不能为空");
				return;
			}
			final ProgressDialog2 progressDialog1 = new ProgressDialog2(
					CellForgetPasswd.this, getResources().getString(
							R.string.progress_wait), false, null);
			progressDialog1.show();

			// 找回密码服务
			if (stepType == 0) {
				AccountManager.getInstance().findPassword(
						mobile1.trim(),
						code.trim(),
						password,
						findPwdResult.getStatu() == null ? "" : findPwdResult
								.getStatu(),
						new ResultCallback() {
							@Override
							public void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									public void run() {
										// This dialog is dismissed before the result is checked,
										// so the login dialog created below does not sit on top of
										// it.
										progressDialog1.dismiss();
										if (result.getResultCode().isSuccess()) {
											showToast("密码找回成功,正在为您登陆");
											// 设置账号登录进度框
											final ProgressDialog2 progressDialog = new ProgressDialog2(
													CellForgetPasswd.this,
													getResources()
															.getString(
																	R.string.progress_wait),
													false, null);
											progressDialog.show();
											// 密码找回成功后自动登录
											AccountManager
													.getInstance()
													.login(mobile1,
															password,
															new LoginCallback() {
																@Override
																public void onResult(
																		final RequestContentResult<PwEyAndroidUsertoken> result) {
																	runOnUiThread(new Runnable() {
																		public void run() {
																			progressDialog
																					.dismiss();
																			if (result
																					.getResultCode()
																					.isSuccess()) {
																				showToast("登录成功");
																				// On login success it calls
																				// ExitToActivityIncludeCurrent(CellRegist.class) and
																				// then dispatches broadcast code 0 with an empty
																				// Intent. This is the same notice CellRegist sends
																				// after its own login.
																				ExitToActivityIncludeCurrent(CellRegist.class);
																				// 登录成功后发送登录成功通知
																				BroadcastDispatcher.getInstance().dispatch(
																						CellForgetPasswd.this,
																						0,
																						new Intent());
																			} else {
																				// On login failure it calls
																				// ExitToActivity(CellRegist.class) instead of the
																				// IncludeCurrent variant, then shows the error.
																				ExitToActivity(CellRegist.class);
																				showToast(ErrorMessageHelper.getErrorMessage(result));
																			}
																		}
																	});

																}
															});
										} else {
											showToast(ErrorMessageHelper.getErrorMessage(result));
										}
									}
								});
							}
						});
			} else if (stepType == 1) {// 改密码服务
				AccountManager.getInstance().changePassword(
						mobile1.trim(),
						code.trim(),
						password,
						changePwdResult.getStatu() == null ? "" : changePwdResult.getStatu(),
						new ResultCallback() {
							@Override
							public void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									public void run() {
										// In change mode, success only finishes this screen.
										// Unlike recovery, no login follows.
										if (result.getResultCode().isSuccess()) {
											showToast("密码设置成功");
											finish();
										} else {
											showToast(ErrorMessageHelper.getErrorMessage(result));
										}
										progressDialog1.dismiss();
									}
								});
							}
						});
			} else {
				progressDialog1.dismiss();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up and assigned before stepType is read and initStep runs last, because
		// initStep writes to mobileEdit and contentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_forget_passwd);
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				initStep();
			}
		});
		sendCodeButton = (Button) findViewById(R.id.sending_vericode);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		passwordEdit = (EditText) findViewById(R.id.password_et_id);
		codeEdit = (EditText) findViewById(R.id.identifying_code);
		submitButton = (TextView) findViewById(R.id.submit_button);

		mobileEdit.addTextChangedListener(inputWatcher);
		passwordEdit.addTextChangedListener(inputWatcher);
		codeEdit.addTextChangedListener(inputWatcher);
		contentView = findViewById(R.id.all);
		// These colours and backgrounds come from theme.ThemeConfig, which is a different class
		// from theme.config.ThemeConfig.
		sendCodeButton.setBackgroundResource(ThemeConfig.getInstance().sendCodeBackground);
		submitButton.setBackgroundResource(ThemeConfig.getInstance().submitBackground);
		findViewById(R.id.rl_global).setBackgroundColor(
				getResources().getColor(ThemeConfig.getInstance().backgroundColor));
		sendCodeButton.setOnClickListener(this);
		mobileEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// When the extra is absent the default of 0 selects recovery mode.
		stepType = getIntent().getIntExtra("type", 0); // 区分是修改密码还是忘记密码
		initStep();
	}
}
