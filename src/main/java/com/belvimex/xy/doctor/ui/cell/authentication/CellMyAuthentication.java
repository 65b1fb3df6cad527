/*
 * Screen for the doctor's credential image and its review status. Tapping the icon opens the local
 * album picker, which is given imagePath as its target. When the activity resumes and a file
 * exists at imagePath, the image is displayed, the layouts are swapped and the status is requested
 * with a file URI. Tapping the status text instead fetches the image from the server, stores its
 * URL in imagePath and then queries the status. imagePath is shared mutable state: the picker, the
 * file check, the image request and status responses all read or overwrite it.
 */
package com.belvimex.xy.doctor.ui.cell.authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.authentication.AuthenticationEngine;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationImageCallback;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationStatusCallback;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationImageBean;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationStatusBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

public class CellMyAuthentication extends CellXiaojingBase {

	/**
	 * Built in onCreate with memory and disk caching off, so each display decodes the image again.
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * Starts as a temp-directory file. It can later be replaced by a server URL or a status image
	 * path, after which onResume's existence check tests that new value.
	 */
	String imagePath = ExStorageFileConfig.getTempImageSdcardappDir() + "/authent";
	private RelativeLayout authLayout, resultLayout;
	private ImageView authIcon, authImage;
	private TextView statusText;
	/**
	 * Hold the most recent status and image responses from the engine.
	 */
	private AuthenticationStatusBean statusBean;
	AuthenticationImageBean imageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_authentication);

		TitleBarHelper.setupTitleWithRightText(this, "我的认证", "",
				new TitleBarCallback() {

					@Override
					protected void onBackClick(Activity context) {
						context.finish();
					}

					@Override
					protected void onRightClick() {

					}
				});

		authLayout = (RelativeLayout) findViewById(R.id.auth_rl);
		resultLayout = (RelativeLayout) findViewById(R.id.auth_reuslt);
		authIcon = (ImageView) findViewById(R.id.auth);
		// The picker is started with request code 102. The chosen image is picked up by the file
		// check in onResume, not by onActivityResult.
		authIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CellMyAuthentication.this, LocalAlbumDetail.class);
				intent.putExtra("local_folder_name", "所有图片");
				intent.putExtra("type", "modify_icon");
				intent.putExtra("path_modify", imagePath);
				startActivityForResult(intent, 102);
			}
		});
		authImage = (ImageView) findViewById(R.id.auth_iamge);
		statusText = (TextView) findViewById(R.id.authentication);
		statusText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current imagePath, which may already have been replaced by an earlier
				// response.
				AuthenticationEngine.getInstance().requestImage(imagePath, new AuthenticationImageCallback() {

					@Override
					public void onResult(final RequestContentResult<AuthenticationImageBean> result) {
						// Response handling is posted to the UI thread because it touches views
						// and fields.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									imageBean = result.getContent();
									imagePath = imageBean.getImage_url();
									loadAuthStatus(imagePath);
								} else {
									PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
								}
							}
						});
					}
				});

			}
		});

		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.showImageForEmptyUri(R.drawable.normal_list_bg)
				.showImageOnFail(R.drawable.normal_list_bg)
				.showImageOnLoading(R.drawable.normal_list_bg)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())

				.build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 图片文件存在时显示图片并刷新认证状态
		if (new File(imagePath).exists()) {
			ImageLoader.getInstance().displayImage("file://" + imagePath,
					authImage, displayOptions, null);
			authLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			loadAuthStatus("file://" + imagePath);
		}
	}

	/**
	 * Sends the given URL to the status request. On success it shows the returned state text and
	 * sets whether the text can be tapped again. On failure it shows a toast and leaves the text
	 * unchanged.
	 */
	final void loadAuthStatus(final String url) {
		AuthenticationEngine.getInstance().requestStatus(url, new AuthenticationStatusCallback() {

			@Override
			public void onResult(final RequestContentResult<AuthenticationStatusBean> result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							statusBean = result.getContent();
							// A successful or in-progress review both take the server's image path
							// and block further taps. Any other state keeps the text clickable so
							// the image request can be retried.
							if (statusBean.getImage_state().equals("认证成功")) {
								imagePath = statusBean.getImage_path();
								statusText.setClickable(false);
							} else if (statusBean.getImage_state().equals("认证中")) {
								imagePath = statusBean.getImage_path();
								statusText.setClickable(false);
							} else {
								statusText.setClickable(true);
							}
							statusText.setText(statusBean.getImage_state());
						} else {
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
					}
				});

			}
		});
	}

	/**
	 * Picker results are not read here, and onResume handles the returned file instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
