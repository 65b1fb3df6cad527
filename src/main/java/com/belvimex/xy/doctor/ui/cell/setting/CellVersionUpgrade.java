/*
 * Checks the server for a newer app version and drives the download through the shared
 * UpdateManager singleton. onCreate injects the views and hands UpdateManager a callback whose
 * methods switch this screen between its idle and downloading looks. It then asks VersionUpdater
 * for version info while a cancelable wait dialog is shown. The answer is handled on the UI
 * thread: it stores the info in UpdateManager, shows or hides the upgrade button, and posts
 * numbered messages to UpdateManager's handler. The downloading flag stops repeated taps from
 * sending anything while a download runs, and leaving the screen cancels any download task.
 */
package com.belvimex.xy.doctor.ui.cell.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.version.VersionUpdater;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.update.UpdateManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 说明：检测版本升级.
 */
@ContentView(R.layout.cell_setting_version_upgrade)
public class CellVersionUpgrade extends CellXiaojingBase {

	@ViewInject(R.id.root_layout)
	private LinearLayout rootLayout;

	@ViewInject(R.id.tv_version)
	TextView versionText;

	@ViewInject(R.id.pb_upgrade)
	MyProgressBar progressBar;

	@ViewInject(R.id.ll_button)
	LinearLayout buttonLayout;

	@ViewInject(R.id.tv_upgrade)
	TextView upgradeText;

	@ViewInject(R.id.iv_logo)
	private ImageView logoView;

	/**
	 * Set true only in onConfirmed when a download starts, and reset to false by onPrepare,
	 * onCancelled2, onStarted2, onStorageLow and onFailed; submit reads it to ignore taps.
	 */
	boolean downloading;
	/**
	 * Installed-version label built at the end of onCreate; each reset callback puts versionText
	 * back to it.
	 */
	String versionTitle;

	@Event(2131427952)
	private void submit(View v) {
		// Only a view whose id is R.id.ll_button does anything; every other id falls to default.
		switch (v.getId()) {
		case R.id.ll_button:
			// While no download runs, a tap posts a message with what = 1 to UpdateManager's
			// handler, which decides what follows.
			if (!downloading) {
				Message msg = new Message();
				msg.what = 1;
				UpdateManager.getInstance().handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels the current download task, if one exists, before the normal back behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (UpdateManager.getInstance().downloadTask != null) {
			UpdateManager.getInstance().downloadTask.cancel();
		}
		super.onBackPressed();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first: every annotated view used below is null until it runs.
		x.view().inject(this);
		downloading = false;
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		logoView.setBackgroundResource(ThemeConfig.getInstance().logoRes);
		TitleBarHelper.setupTitleWithRightText(this, "版本升级", "", new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {

			// The title-bar back button repeats onBackPressed: cancel any download task, then
			// finish.
			@Override
			protected void onBackClick(Activity cell) {
				if (UpdateManager.getInstance().downloadTask != null) {
					UpdateManager.getInstance().downloadTask.cancel();
				}
				cell.finish();
			}

			@Override
			protected void onRightClick() {

			}

		});

		// Each method of this callback is UpdateManager's way of telling the screen to change its
		// views for one update event.
		UpdateManager.getInstance().setCallback(new UpdateManager.UpdateCallback() {

			// Shows a latest-version toast, leaves downloading state and hides both the bar and
			// the button label.
			@Override
			public void onPrepare() {
				PluginBaseActivity.showToast("当前版是最新版本");
				downloading = false;
				versionText.setText(versionTitle);
				progressBar.setVisibility(View.GONE);
				upgradeText.setVisibility(View.GONE);
			}

			@Override
			public void onConfirmed() {
				// When UpdateManager reports a resolvable installer, only its setting dialog is
				// shown; otherwise the screen enters downloading state and downloadApk is given
				// the progress bar to drive.
				if (UpdateManager.getInstance().hasResolvableInstaller()) {
					UpdateManager.getInstance().showSettingDialog();
				} else {
					downloading = true;
					progressBar.setVisibility(View.VISIBLE);
					upgradeText.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
					upgradeText.setText("正在下载");
					// Shows the new version name taken from the info stored when the version check
					// succeeded.
					versionText.setText("小翼生活Android" + UpdateManager.getInstance().getVersionInfo().getVersion_name());
					UpdateManager.getInstance().downloadApk(progressBar);
				}
			}

			// Resets to idle and labels the button 升级 again, so a later tap can start over.
			@Override
			public void onCancelled2() {
				PluginBaseActivity.showToast("取消下载");
				downloading = false;
				versionText.setText(versionTitle);
				progressBar.setVisibility(View.GONE);
				upgradeText.setText("升级");
				upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
			}

			// Only hides the bar and relabels the button; downloading stays true, so later taps on
			// the button post nothing.
			@Override
			public void onFinished2() {
				progressBar.setVisibility(View.GONE);
				upgradeText.setText("下载完毕");
			}

			// Same reset as onCancelled2, with a toast saying app information could not be read.
			@Override
			public void onStarted2() {
				PluginBaseActivity.showToast("无法获取应用信息");
				downloading = false;
				versionText.setText(versionTitle);
				progressBar.setVisibility(View.GONE);
				upgradeText.setText("升级");
				upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
			}

			// Same reset again, with a toast about the sd card being unavailable or full.
			@Override
			public void onStorageLow() {
				PluginBaseActivity.showToast("sd卡不可用或sd卡空间不足");
				downloading = false;
				versionText.setText(versionTitle);
				progressBar.setVisibility(View.GONE);
				upgradeText.setText("升级");
				upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
			}

			// Unlike the other resets, this labels the button 重新下载 and at once posts what = 1, the
			// same message a button tap sends.
			@Override
			public void onFailed() {
				PluginBaseActivity.showToast("下载失败");
				downloading = false;
				versionText.setText(versionTitle);
				progressBar.setVisibility(View.GONE);
				upgradeText.setText("重新下载");
				upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
				Message msg = new Message();
				msg.what = 1;
				UpdateManager.getInstance().handler.sendMessage(msg);
			}
		});

		// The dialog is cancelable and is dismissed inside the UI-thread runnable once the check
		// answers, on success or failure.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		// 获得医生版本信息
		VersionUpdater.getInstance().checkDoctorVersion(UpdateManager.getInstance().getVersionCode(this), new DoctorVersionCallback() {

			@Override
			public void onResult(final RequestContentResult<PwEyAndroidVersionDoctor> result) {
				// The answer may come off the UI thread, so all view changes are posted through
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// On success the content is stored first and then read back; a null
						// content is handled like an up-to-date version.
						if (result.getResultCode().isSuccess()) {
							UpdateManager.getInstance().setVersionInfo(result.getContent());
							if (UpdateManager.getInstance().getVersionInfo() == null) {
								progressBar.setVisibility(View.GONE);
								buttonLayout.setVisibility(View.GONE);
								Message msg = new Message();
								msg.what = 0;
								UpdateManager.getInstance().handler.sendMessage(msg);
							} else {
								// Upgrade is offered only when the server's version_code is
								// strictly greater: server 12 against installed 11 shows the
								// button, while 11 against 11 hides it and posts what = 0.
								if (UpdateManager.getInstance().getVersionInfo().getVersion_code() > UpdateManager.getInstance()
										.getVersionCode(CellVersionUpgrade.this)) {
									progressBar.setVisibility(View.GONE);
									buttonLayout.setVisibility(View.VISIBLE);
									ArrayList<String> versionList = new ArrayList<String>();
									ArrayList<String> fixList = new ArrayList<String>();
									ArrayList<String> updateList = new ArrayList<String>();
									// Hands UpdateManager three new empty lists for versions,
									// fixes and updates.
									UpdateManager.getInstance().setUpdateData(versionList, fixList, updateList);
								} else {
									progressBar.setVisibility(View.GONE);
									buttonLayout.setVisibility(View.GONE);
									Message msg = new Message();
									msg.what = 0;
									UpdateManager.getInstance().handler.sendMessage(msg);
								}
							}
						} else {
							// A failed check posts what = 2 and shows the error message derived
							// from the result.
							Message msg = new Message();
							msg.what = 2;
							UpdateManager.getInstance().handler.sendMessage(msg);
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						progressDialog.dismiss();
					}
				});
			}
		});
		versionTitle = "小翼生活Android" + UpdateManager.getInstance().getVersionName(this);
		versionText.setText(versionTitle);
		progressBar.setVisibility(View.GONE);
		// The bar starts hidden at zero; downloadApk moves it once a download begins.
		progressBar.setProgress(0);
	}
}
