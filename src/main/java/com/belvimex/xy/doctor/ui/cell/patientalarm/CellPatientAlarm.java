/*
 * Shows a pull-to-refresh list of patient alarms and opens the alarm detail screen when any row is
 * tapped. loadData builds three rows with fixed text into the shared items list, then either
 * creates the adapter over that list or tells the existing adapter the list changed. onCreate
 * injects the views, sets the title and refresh behaviour, and does the first load. Each pull at
 * the bottom of the list stamps the last-updated label, reloads, and ends the refresh.
 */
package com.belvimex.xy.doctor.ui.cell.patientalarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_my_gift)
public class CellPatientAlarm extends CellXiaojingBase {
	@ViewInject(R.id.lv)
	PullToRefreshListView listView;
	SimpleModeAdapter adapter;
	/**
	 * The adapter keeps this exact list, so loads must refill it in place rather than assign a new
	 * one.
	 */
	List<RowModel> items = new ArrayList<RowModel>();

	final void loadData() {
		ProgressDialog2 loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialog.CancelFinishListener(this));
		// Without this clear, each refresh would append three more rows, giving six after the
		// second load and nine after the third.
		items.clear();
		for (int i = 0; i < 3; i++) {
			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_gift_patient);
			List<ViewItem> item = new ArrayList<ViewItem>();
			ImageItem patient_image = new ImageItem();
			patient_image.setViewId(R.id.patient_image);
			// The source is a fresh, unfilled ImageSource, so every row gets the same empty image.
			patient_image.setSource(new ImageItem().new ImageSource());
			item.add(patient_image);
			TextItem name = new TextItem();
			name.setViewId(R.id.name);
			name.setText("张三");
			item.add(name);
			TextItem gift_name = new TextItem();
			gift_name.setViewId(R.id.gift_name);
			gift_name.setText("用药副作用");
			item.add(gift_name);
			TextItem gift_amount = new TextItem();
			gift_amount.setViewId(R.id.gift_amount);
			// The amount and time views of the item_gift_patient layout are hidden, since alarm
			// rows carry neither.
			gift_amount.setVisibility(View.GONE);
			item.add(gift_amount);
			TextItem time = new TextItem();
			time.setViewId(R.id.time);
			time.setVisibility(View.GONE);
			item.add(time);
			rowModel.setItems(item);
			items.add(rowModel);
		}
		// The adapter is created only on the first load; later loads just notify it.
		if (adapter == null) {
			ItemListeners itemListeners = new ItemListeners();
			itemListeners.setClickListener(new ItemListeners.ClickListener() {

				@Override
				public void onClick(View rowView, View view, ViewGroup parent, int position) {
					// The position is ignored, and the intent carries no extras, so every row
					// opens the same detail screen.
					Intent intent = new Intent();
					intent.setClass(CellPatientAlarm.this, CellPatientAlarmDetail.class);
					startActivity(intent);
				}
			});
			adapter = new SimpleModeAdapter(this, items, itemListeners);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before listView is used below, or the field is still null.
		x.view().inject(this);
		TitleBarHelper.setupTitleWithRightText(this, "患者告警", "", null);
		// Refresh is triggered only by pulling past the end of the list, not the start.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadData();
				// loadData has already finished synchronously, so the refresh indicator can be
				// reset at once.
				listView.onRefreshComplete();
			}
		});
		PullToRefreshHelper.setupLabels(this, listView);
		loadData();
	}

}
