/*
 * Chooses where a doctor lands from their review status. A cached status other than "0" goes
 * straight to CellMain. With no cache or status "0", the server is asked through submitBoundTask.
 * Its callback hops onto the UI thread by casting the context to Activity, so callers must pass an
 * Activity. Content 1 saves a status and opens CellMain, and any other content opens CellUserInfo
 * with status "0". A failure with an error code opens the network-failure page, and any other
 * failure opens registration. The optional progress dialog is dismissed at the end of either path.
 */
package com.belvimex.xy.doctor.ui.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.doctor.engine.personal.dao.bean.PersonalExamineStatus;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;

/**
 * <pre>审核状态路由器</pre>
 *
 */
public final class ExamineRouter {

	/**
	 * <pre>根据审核状态跳转不同的页面</pre>
	 *
	 * @param context
	 */
	public static void routeByExamineStatus(final Context context,
			final boolean showProgress) {

		// Only created when showProgress is true and null otherwise, which is why every dismiss
		// below is guarded by the same flag.
		final ProgressDialog2 progressDialog = showProgress ? getProgressDialog(context)
				: null;

		// One intent is shared by all branches, and each branch sets its own target class before
		// starting it.
		final Intent intent = new Intent();
		/* 取缓存数据 */
		PersonalExamineStatus personalExamineStatus = PersonalManager
				.getInstance().getExamineStatus();
		// A cached status other than "0" is treated as settled, so no network request is made.
		if (null != personalExamineStatus
				&& !personalExamineStatus.getStauts().equals("0")) {
			// 直接进首页
			PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(context,
					CellMain.class);
			if (showProgress) {
				progressDialog.dismiss();
			}
		} else {
			// 无缓存状态或状态为"0"时向服务器请求
			PersonalManager.getInstance().submitBoundTask(
					new IntegerCallback() {

						@Override
						public void onResult(
								final RequestContentResult<Integer> result) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										// The Integer content is compared by its string form, so a
										// value of 1 yields "1" and routes to the main page.
										if (result.getContent().toString()
												.equals("1")) {
											// The saved object is freshly constructed, and none of
											// its fields are set here.
											PersonalExamineStatus localPersonalExamineStatus = new PersonalExamineStatus();
											// 保存状态
											PersonalManager
													.getInstance()
													.saveExamineStatus(
															localPersonalExamineStatus);
											intent.setClass(context,
													CellMain.class);
											context.startActivity(intent);

										} else {
											intent.putExtra(
													"status",
													"0");
											intent.setClass(context,
													CellUserInfo.class);
											context.startActivity(intent);
										}
									} else {
										// Distinguishes failures that carry an error code (network
										// failure page) from all other failures (registration
										// page).
										if (result.getResultCode().isErrorCode()) {
											intent.setClass(
													context,
													CellCheckDoctorNetFailed.class);
											context.startActivity(intent);
										} else {
											intent.setClass(context,
													CellRegist.class);
											context.startActivity(intent);
										}
									}
									if (showProgress) {
										progressDialog.dismiss();
									}
								}
							});
						}
					});
		}
	}

	private static ProgressDialog2 getProgressDialog(final Context context) {
		ProgressDialog2 progressDialog = new ProgressDialog2(context, context
				.getResources().getString(R.string.progress_wait), false, null);
		// Shown immediately, so the dialog is visible while the cache check or request runs.
		progressDialog.show();
		return progressDialog;
	}
}
