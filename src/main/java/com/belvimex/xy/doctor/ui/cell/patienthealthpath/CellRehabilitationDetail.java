/*
 * Shows a screen titled with the path name passed in the "rehabilitationname" extra. The layout is
 * bound through xUtils view injection, the back button finishes the activity, and the title bar's
 * right-side text, set empty here, opens CellAddPath.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 类描述：健康路径
 */
@ContentView(R.layout.cell_rehabilitation_detail)
public class CellRehabilitationDetail extends PluginBaseActivity {

	// 健康路径名称
	private String rehabilitationName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		rehabilitationName = getIntent().getStringExtra("rehabilitationname");

		TitleBarHelper.setupTitleWithRightText(this, rehabilitationName, "", new TitleBarCallback() {

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}

			@Override
			protected void onRightClick() {
				// Starts CellAddPath with no extras and no request code, so nothing comes back to
				// this screen from it.
				Intent intent = new Intent(CellRehabilitationDetail.this, CellAddPath.class);
				startActivity(intent);

			}

		});
	}

}
