/*
 * Wealth screen showing experience (value, next level, progress) and points (current, total
 * earned, withdrawn). loadWealth and loadPoints each send a WealthManager request behind their own
 * progress dialog, apply the result on the UI thread, and show an error toast on failure. Both
 * loads start in onCreate and run again from onActivityResult for the three request codes. Two
 * rows open the level-detail screen and the points-record screen.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.usercenter.treasure.CellTreasureDetailLevel;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.wealth.WealthManager;
import com.belvimex.xy.doctor.engine.wealth.bean.MyPoints;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;
import com.belvimex.xy.doctor.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_treasure_my)
public class CellTreasureMy extends CellXiaojingBase {
	@ViewInject(R.id.tv_exp)
	private TextView expText;
	@ViewInject(R.id.pb_exp)
	private MyProgressBar expProgress;
	@ViewInject(R.id.tv_exp_next)
	private TextView nextExpText;
	@ViewInject(R.id.tv_score_value)
	private TextView scoreText;
	@ViewInject(R.id.tv_get_value)
	private TextView getText;
	@ViewInject(R.id.tv_use_value)
	private TextView useText;

	/**
	 * Hold the last successful results; a failed load leaves them and the shown text unchanged.
	 */
	private MyWealth wealth;
	private MyPoints points;

	/**
	 * Request codes checked in onActivityResult to decide whether both loads run again.
	 */
	private final int REQUEST_LEVEL = 1;
	private final int REQUEST_SCORE = 2;
	private final int REQUEST_GET = 3;

	private void loadWealth() {
		// Each load owns its dialog, so both may be on screen at once; the listener is given this
		// activity for cancelling.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, this.getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		WealthManager.getInstance().loadWealth(new WealthCallback() {
			@Override
			public void onWealthLoaded(final RequestContentResult<MyWealth> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							wealth = result.getContent();
							expText.setText(wealth.getEmpiricalValue());
							nextExpText.setText(wealth.getNextid());
							// The rate is truncated to an int for the progress bar, e.g. 45.9
							// becomes 45.
							expProgress.setProgress((int) wealth.getRate());
						} else {
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						// Dismissed in both the success and the failure branch, so the dialog
						// never outlives its request.
						progressDialog.dismiss();
					}
				});

			}
		});
	}

	private void loadPoints() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, this.getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		WealthManager.getInstance().loadPoints(new PointsCallback() {
			@Override
			public void onPointsLoaded(final RequestContentResult<MyPoints> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							points = result.getContent();
							// Concatenating an empty string turns each value into text before it
							// is shown.
							scoreText.setText(points.getMypoint() + "");
							getText.setText(points.getPoint_total() + "");
							useText.setText(points.getWithdrawals() + "");
						} else {
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						progressDialog.dismiss();
					}
				});

			}
		});
	}

	@Event({ R.id.rl_level_intrduce, R.id.rl_goto_score })
	private void submit(View view) {
		switch (view.getId()) {
		case R.id.rl_level_intrduce:
			// Both screens are opened with plain startActivity, without a request code.
			startActivity(new Intent(this,CellTreasureDetailLevel.class));
			break;
		case R.id.rl_goto_score:
			startActivity(new Intent(this, CellTreasureDetailScore.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_LEVEL reloads whatever the result code is; REQUEST_SCORE and REQUEST_GET reload
		// only when the result code is 1.
		switch (requestCode) {
		case REQUEST_LEVEL:
			loadWealth();
			loadPoints();
			break;

		case REQUEST_SCORE:
			if (resultCode == 1) {
				loadWealth();
				loadPoints();
			}

			break;

		case REQUEST_GET:
			if (resultCode == 1) {
				loadWealth();
				loadPoints();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TitleBarHelper.setupTitleWithRightText(this, "我的财富", "", new TitleBarCallback() {
			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}

			@Override
			protected void onRightClick() {

			}
		});
		// The two requests run independently and may finish in any order, since each updates only
		// its own views.
		loadWealth();
		loadPoints();
	}
}
