/*
 * Contact screen that shows a service phone number and a map with one marker. Tapping the number
 * row opens a confirm dialog whose confirm button opens the phone dialer with the shown number;
 * cancel just closes it. The map is set up once in onCreate. The MapView follows the activity
 * lifecycle because onResume, onPause and onDestroy are forwarded to it.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

public class CellContactUs extends CellXiaojingBase implements View.OnClickListener {
	private LinearLayout rootLayout;

	private LinearLayout serviceLayout;
	private TextView serviceText;

	/**
	 * Rebuilt on every tap of the number row; the listener reads this field, so it dismisses
	 * whichever dialog was built last.
	 */
	private ConfirmDialog serviceDialog;

	@Override
	public void onClick(View v){
		if (v.getId() == R.id.ll_service) {
			serviceDialog = null;
			serviceDialog = new ConfirmDialog(this, serviceText.getText()
					.toString(), "", "呼叫", "取消");
			serviceDialog.setCancelable(true);
			serviceDialog.setListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm(){
					serviceDialog.dismiss();
					// ACTION_DIAL only opens the dialer with the number filled in, and the user
					// still places the call.
					Intent chatingIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(("tel:" + serviceText.getText()
									.toString())));
					startActivity(chatingIntent);
				}

				@Override
				public void onCancel(){
					serviceDialog.dismiss();
				}

			});
			serviceDialog.show();
		}

	}

	BaiduMap baiduMap = null;
	MapView mapView = null;

	/**
	 * Loaded when the activity object is built, before onCreate, and recycled in onDestroy, so it
	 * lives as long as the activity.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_setting_contact_us);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundRes);
		serviceText = (TextView) findViewById(R.id.tv_service);
		serviceText.setTextColor(getResources().getColor(
				ThemeConfig.getInstance().textColorRes));
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		serviceLayout.setOnClickListener(this);
		TitleBarHelper.setupTitleWithRightText(this, "联系我们", "",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
					@Override
					protected void onBackClick(Activity activity){
						activity.finish();
					}

					@Override
					protected void onRightClick(){

					}
				});

		mapView = (MapView) findViewById(R.id.bmapView);
		// onCreate already runs on the UI thread, so runOnUiThread runs this block at once rather
		// than queueing it.
		runOnUiThread(new Runnable() {
			@Override
			public void run(){
				baiduMap = mapView.getMap();
				LatLng latLng = new LatLng(41.762051, 123.444251);
				MapStatus.Builder builder = new MapStatus.Builder();
				// Centers the camera on the marker's fixed coordinates at zoom 18;
				// animateMapStatus below applies the built status.
				builder.target(latLng).zoom(18.0f);
				MarkerOptions option = new MarkerOptions().position(latLng)
						.icon(markerIcon).zIndex(9).draggable(true);
				baiduMap.addOverlay(option);
				baiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
			}
		});
	}

	@Override
	protected void onDestroy(){
		// The MapView is destroyed before super.onDestroy and the icon is recycled after it, so
		// nothing may use mapView or markerIcon past this point.
		mapView.onDestroy();
		mapView = null;
		markerIcon.recycle();
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		// Pause and resume are forwarded to the MapView before the activity's own handling, so the
		// map pauses and resumes with the screen.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume(){
		mapView.onResume();
		super.onResume();
	}

}
