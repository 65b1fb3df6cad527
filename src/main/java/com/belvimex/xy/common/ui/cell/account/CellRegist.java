/*
 * Signs in by mobile number and verification code. Pressing send asks AccountManager to text a
 * code and starts the resend countdown on success. Submit calls AccountManager.login with the
 * mobile and the code; on success it calls ExitToActivityIncludeCurrent on this class and
 * dispatches broadcast code 0, the same notice CellForgetPasswd sends. When exit confirmation is
 * on, the back key must be pressed twice within 3 seconds to leave the program.
 */
package com.belvimex.xy.common.ui.cell.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.setting.CellProtocol;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ResendCodeTimer;

public class CellRegist extends CellXiaojingBase implements OnClickListener {
	TextView agreementText;
	Button sendCodeButton;
	EditText mobileEdit;
	EditText codeEdit;
	TextView submitButton;
	/**
	 * Milliseconds since the epoch of the last back press that showed the warning. The starting
	 * value of 0 makes the first press always count as a first press.
	 */
	private long lastBackPressTime = 0; 
	View background;

	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Submit is enabled only when both the mobile and the code are non-empty. The watcher
			// reacts only to edits, which is why onCreate disables the button first.
			if (mobileEdit != null
					&& codeEdit != null) {
				submitButton.setEnabled(mobileEdit.getText().length() != 0
						&& codeEdit.getText().length() != 0);
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();

		int id = v.getId();
		if (id == R.id.back) {
			exitToActivityIfNotExiOrStartActivity(CellRegist.this,CellRegist.class);
		} else if (id == R.id.agreeprotocol_tv_id) {
			intent.setClass(CellRegist.this, CellProtocol.class);
			startActivity(intent);
		} else if (id == R.id.sendding_vericode) {
			// The blank check runs before the dialog is shown, so returning here never leaves a
			// dialog open.
			if (!CheckUtil.isNotBlank(mobileEdit.getText().toString())) {
				showToast("手机号不能为空");
				return;
			} 
			
			final ProgressDialog2 progressDialog = new ProgressDialog2(
					CellRegist.this, getResources().getString(
							R.string.progress_wait), false, null);
			progressDialog.show();
			// 发送验证码服务
			AccountManager.getInstance().sendMobile(mobileEdit.getText().toString().trim(), 
					new ResultCallback() {
						@Override
						public void onResult(final RequestResult result) {
							runOnUiThread(new Runnable() {
								public void run() {
									// The dialog is dismissed first in both branches, so it closes
									// whether or not the request succeeds.
									progressDialog.dismiss();
									if (result.getResultCode().isSuccess()) {
										//运行计时程序
										ResendCodeTimer.startCountdown(CellRegist.this, sendCodeButton);
									} else {
										showToast(ErrorMessageHelper.getErrorMessage(result));
									}
								}
							});
						}
					});
		} else if (id == R.id.submit_button) {
			String mobile = mobileEdit.getText().toString();
			final String identifyCode = codeEdit.getText().toString();
			if (!CheckUtil.isNotBlank(mobile)) {
				showToast("手机号码不能为空");
				return;
			}

			// Mobile is checked before the code, so with both blank only the mobile message is
			// shown.
			if (!CheckUtil.isNotBlank(identifyCode)) {
				showToast("验证码不能为空");
				return;
			}
			final String _mobile = mobile;
			final ProgressDialog2 progressDialog = new ProgressDialog2(
					CellRegist.this, getResources().getString(
							R.string.progress_wait), false, null);
			progressDialog.show();
			// 登录（自动注册）
			AccountManager.getInstance().login(
					_mobile,
					identifyCode,
					new LoginCallback() {
						@Override
						public void onResult(
								final RequestContentResult<PwEyAndroidUsertoken> result) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									if (result.getResultCode().isSuccess()) {
										showToast("登录成功");
										ExitToActivityIncludeCurrent(CellRegist.class);
										// 注册成功后补发BC表示登陆成功
										BroadcastDispatcher.getInstance().dispatch(
												CellRegist.this,
												0,
												new Intent());
									} else {
										showToast(ErrorMessageHelper.getErrorMessage(result));
									}
								}
							});
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cell_regist);
		
		sendCodeButton = (Button) findViewById(R.id.sendding_vericode);
		agreementText = (TextView) findViewById(R.id.agreeprotocol_tv_id);
		codeEdit = (EditText) findViewById(R.id.identifying_code);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		submitButton = (TextView) findViewById(R.id.submit_button);
		background = findViewById(R.id.background);
		codeEdit.addTextChangedListener(inputWatcher);
		mobileEdit.addTextChangedListener(inputWatcher);
		// Starts disabled because both fields are empty and the watcher has not fired yet.
		submitButton.setEnabled(false);

		sendCodeButton.setBackgroundResource(ThemeConfig.getInstance().registSendCodeBackground);
		background.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		submitButton.setBackgroundResource(ThemeConfig.getInstance().registSubmitBackground);
		agreementText.setTextColor(getResources().getColor(ThemeConfig.getInstance().agreementTextColor));
		submitButton.setTextColor(getResources().getColor(ThemeConfig.getInstance().submitTextColor));
		
		agreementText.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Reads exitConfirm from theme.config.ThemeConfig, where it is fixed to true, not from
		 // the theme.ThemeConfig used in onCreate.
		 if(com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().exitConfirm){
			 if (keyCode == KeyEvent.KEYCODE_BACK) {  
		            long curTime = System.currentTimeMillis();  
		            // With the last press at 10000 ms, a press at 11500 gives a gap of 1500, which
		            // is not over 3000, so ExitProgram runs. A press at 14000 gives a gap of 4000,
		            // so it warns again and records the new time.
		            if(curTime - lastBackPressTime > 3000) {  
		                showToast("再按一次，退出程序");  
		                lastBackPressTime = curTime;
		                // Returning true consumes the first press, so it does not reach super and
		                // does not close the screen.
		                return true;  
		            } else{  
		            	ExitProgram();
		            }
		        }	 
		 }
		 
		 // Non-back keys, back presses when exitConfirm is off, and the second back press after
		 // ExitProgram all reach super. Volume keys are handled there.
		 return super.onKeyDown(keyCode, event);
	}
}
