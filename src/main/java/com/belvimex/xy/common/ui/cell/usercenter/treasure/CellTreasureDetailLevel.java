/*
 * Shows the doctor's level figures: onCreate sets up the title bar, shows a progress dialog, then
 * asks WealthManager for the wealth data. The callback posts its work with runOnUiThread before
 * touching views, since Android views must be changed on the main thread. On success three
 * TextViews get the figures from MyWealth; on failure a toast shows the error text; either way the
 * dialog is dismissed.
 */
package com.belvimex.xy.common.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.engine.wealth.WealthManager;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthCallback;

/**
 * 等级详情：the doctor's growth value, the value of the next level and
 * the total credit, as the wealth call reports them.
 */
public class CellTreasureDetailLevel extends CellXiaojingBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_treasure_detail_level);
		// The right text is empty and onRightClick does nothing, so back is the only title-bar
		// action.
		TitleBarHelper.setupTitleWithRightText(this, "等级详情", "", new TitleBarCallback() {
			@Override
			protected void onRightClick() {
			}

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}
		});
		// Final so the anonymous callback can dismiss it; the CancelFinishListener is built with
		// this activity.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		WealthManager.getInstance().loadWealth(new WealthCallback() {
			@Override
			public void onWealthLoaded(final RequestContentResult<MyWealth> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The result code decides the branch; getContent is read only on success.
						if (result.getResultCode().isSuccess()) {
							MyWealth wealth = result.getContent();
							((TextView) findViewById(R.id.tv_exp)).setText(wealth.getEmpiricalValue());
							((TextView) findViewById(R.id.tv_exp_next)).setText(wealth.getNextid());
							((TextView) findViewById(R.id.tv_total_credit)).setText(wealth.getTotalCredit());
						} else {
							// ErrorMessageHelper turns the failed result into the text shown.
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						// Outside the if, so the dialog is dismissed after a failure as well as a
						// success.
						progressDialog.dismiss();
					}
				});
			}
		});
	}
}
