/*
 * Doctor detail screen whose layout, three option views and click handler are bound through xUtils
 * annotations; of the clicks, only the back icon acts, by finishing the screen. onCreate reads the
 * doctorId extra and registers engineListener with the shared DoctorTaskManager, and onDestroy
 * removes it, so the listener lives exactly as long as the activity. Each id delivered to the
 * listener is toggled in doctorEngine.
 */
package com.belvimex.xy.doctor.ui.cell.doctor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_doctor_detail)
public class CellDoctorDetail extends CellXiaojingBase {

	/**
	 * 医生id
	 */
	int doctorId;

	/**
	 * Taps on the four option views reach the default branch and do nothing.
	 */
	@Event({R.id.iv_back, R.id.ll_telnet_ask, R.id.ll_telephone,
			R.id.ll_register, R.id.iv_main_icon })
	private void submit(View target) {
		switch (target.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@ViewInject(R.id.ll_telnet_ask)
	private View telnetAskLayout;
	@ViewInject(R.id.ll_telephone)
	private View telephoneLayout;
	@ViewInject(R.id.ll_register)
	private View registerLayout;
	IdSelection doctorEngine = new IdSelection();

	/**
	 * Every result from DoctorTaskManager toggles that id in doctorEngine, so an id delivered
	 * twice ends where it started.
	 */
	IdCallback engineListener = new IdCallback() {

		@Override
		public void onResult(int result) {
			doctorEngine.toggleId(result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the layout fields are used below, or they would still be
		// null.
		x.view().inject(this);
		// A missing extra yields 0.
		doctorId = this.getIntent().getIntExtra("doctorId", 0);
		DoctorTaskManager.getInstance().addListener(engineListener);
		registerLayout
				.setBackgroundColor(getResources().getColor(R.color.transparent));
		telephoneLayout
				.setBackgroundColor(getResources().getColor(R.color.transparent));
		telnetAskLayout
				.setBackgroundColor(getResources().getColor(R.color.transparent));

		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击刷新时不做处理
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same listener instance added in onCreate, so the singleton keeps no
		// reference to the finished activity.
		DoctorTaskManager.getInstance().removeListener(engineListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = event.getKeyCode();
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
