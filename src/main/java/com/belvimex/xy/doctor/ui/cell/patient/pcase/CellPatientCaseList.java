/*
 * Shows the case records fetched for one doctor id as a list, and either hands a tapped case's id
 * back to the caller or opens that case's detail screen. onCreate reads the "docId" and "add_case"
 * extras, wires the retry button and title bar, installs the row click handler and then calls
 * loadCases. loadCases requests the list through PersonalManager and, on the UI thread, stores the
 * result in caseList and calls bindCaseItems, which turns each record into a RowModel in itemList
 * behind a single SimpleModeAdapter. When a detail screen started for a result returns RESULT_OK
 * the list is loaded again, and the static CellCaseDetial.caseInfo is cleared on every return.
 */
package com.belvimex.xy.doctor.ui.cell.patient.pcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.CaseListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CellPatientCaseList extends CellXiaojingBase {

	private ListView listView;
	/**
	 * Source of both the rows and the click handling; a click position is used directly as an
	 * index into this list.
	 */
	List<CaseList> caseList;
	ItemListeners itemListeners;
	private SimpleModeAdapter modeAdapter;
	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced, and the adapter sees the change after notifyDataSetChanged.
	 */
	private List<RowModel> itemList = new CopyOnWriteArrayList<RowModel>();
	/**
	 * 100 puts the screen in pick mode, where a tap returns the case id instead of opening a
	 * detail screen; a missing extra gives 0.
	 */
	int addCase;

	private int docId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_my_case);
		// A missing "docId" extra gives 0, which is then sent as the doctor id in loadCases.
		docId = getIntent().getIntExtra("docId", 0);
		addCase = getIntent().getIntExtra("add_case", 0);

		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCases();

			}
		});
		NoDataViews.showNoDataWithTitle(this, "", null, null);

		TitleBarHelper.setupTitleWithRightText(this, "病历列表", "", new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}
		});

		listView = (ListView) findViewById(R.id.my_case_list);
		// Placeholder header and footer are added here, before bindCaseItems sets any adapter on
		// the list.
		listView.addFooterView(new View(this));
		listView.addHeaderView(new View(this));
		itemListeners = new ItemListeners();
		itemListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View convertView, View itemView, ViewGroup parent, int position) {
				// In pick mode the activity closes with the tapped case's id as its result.
				if (addCase == 100) {
					finishWithCaseId(caseList.get(position).getId());
				} else {
					int typeId = caseList.get(position).getType();
					// Type 1 opens the native detail screen with request code 1, so a RESULT_OK
					// return reloads the list; any other type opens a web view with the case id
					// appended to the URL, started without a result, so no reload follows.
					if (typeId == 1) {
						Intent intent = new Intent(CellPatientCaseList.this, CellPatientCaseDetial.class);
						intent.putExtra("id", caseList.get(position).getId());//病历id
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(CellPatientCaseList.this, CellWebViewBase.class);
						intent.putExtra("url", "https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=gethospitalillnesscasedetail&id="
								+ caseList.get(position).getId());
						intent.putExtra("title", "病历详情");
						startActivity(intent);
					}

				}
			}
		});
		loadCases();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 绑定病历数据到UI
	 */
	private void bindCaseItems() {
		// If caseList is null or empty, the list is only hidden and itemList and the adapter are
		// left as they were.
		if (!CheckUtil.isNotEmptyList(caseList)) {
			listView.setVisibility(View.GONE);
		} else {
			// Each case becomes one row of seven text views: three key/value pairs, each key
			// followed by ": ", plus the creation time; a first pair with key "Diagnosis" and
			// value "Flu" gives tv_01 "Diagnosis: " and tv_02 "Flu".
			itemList.clear();
			for (int i = 0; i < caseList.size(); i++) {
				CaseList caseItem = caseList.get(i);
				RowModel rowModel = new RowModel();
				rowModel.setLayoutId(R.layout.item_my_case_list);

				List<ViewItem> items = new ArrayList<ViewItem>();

				TextItem textItem01 = new TextItem();
				textItem01.setViewId(R.id.tv_01);
				textItem01.setText(caseItem.getFrist_param().getKey() + ": ");
				items.add(textItem01);

				TextItem textItem02 = new TextItem();
				textItem02.setViewId(R.id.tv_02);
				textItem02.setText(caseItem.getFrist_param().getValue());
				items.add(textItem02);

				TextItem textItem03 = new TextItem();
				textItem03.setViewId(R.id.tv_03);
				textItem03.setText(caseItem.getSecond_param().getKey() + ": ");
				items.add(textItem03);

				TextItem textItem04 = new TextItem();
				textItem04.setViewId(R.id.tv_04);
				textItem04.setText(caseItem.getSecond_param().getValue());
				items.add(textItem04);

				TextItem textItem05 = new TextItem();
				textItem05.setViewId(R.id.tv_05);
				textItem05.setText(caseItem.getThird_param().getKey() + ": ");
				items.add(textItem05);

				TextItem textItem06 = new TextItem();
				textItem06.setViewId(R.id.tv_06);
				textItem06.setText(caseItem.getThird_param().getValue());
				items.add(textItem06);

				TextItem textItemTime = new TextItem();
				textItemTime.setViewId(R.id.tv_time);
				textItemTime.setText(caseItem.getCreate_time());
				items.add(textItemTime);
				rowModel.setItems(items);
				itemList.add(rowModel);
			}
			// The first successful bind creates the adapter over itemList; later binds only notify
			// it, because it already holds that same list.
			if (modeAdapter == null) {
				modeAdapter = new SimpleModeAdapter(CellPatientCaseList.this, itemList, itemListeners);
				listView.setAdapter(modeAdapter);
			} else {
				modeAdapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Returns the case id under "case_id" with RESULT_OK to the activity that started this one,
	 * then closes.
	 */
	private void finishWithCaseId(int caseId) {
		Intent intent = new Intent();
		intent.putExtra("case_id", caseId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 获取病历列表数据
	 */
	public final void loadCases() {
		// The progress dialog is shown before the request and dismissed at the end of the
		// UI-thread callback whatever the outcome.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		PersonalManager.getInstance().submitPatientTask(docId,new CaseListCallback() {
			@Override
			public void onResult(final RequestContentResult<List<CaseList>> result) {
				// View updates are posted to the UI thread through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Outcomes: success with data shows the list and hides the retry and
						// no-data views; success with no data hides the list and shows no-data;
						// failure shows a toast, hides the list and shows retry.
						if (result.getResultCode().isSuccess()) {
							// 如果当前有数据
							if (CheckUtil.isNotEmptyList(result.getContent())) {
                                // The previous list object is emptied, then the new content takes
                                // its place and bindCaseItems rebuilds itemList from it.
                                if (caseList != null) {
                                    caseList.clear();
                                }
                                caseList = result.getContent();
								//绑定UI
								bindCaseItems();
								listView.setVisibility(View.VISIBLE);
								RefreshViews.hideRefresh(CellPatientCaseList.this);
								NoDataViews.hideNoData(CellPatientCaseList.this);
							} else {
                                // 如果当前为空
								listView.setVisibility(View.GONE);
								RefreshViews.hideRefresh(CellPatientCaseList.this);
								NoDataViews.showNoData(CellPatientCaseList.this);
							}
						} else {
							// 请求错误
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
							listView.setVisibility(View.GONE);
							RefreshViews.showRefresh(CellPatientCaseList.this);
							NoDataViews.hideNoData(CellPatientCaseList.this);
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0 and 1 reload only on RESULT_OK, and every branch, including the default,
		// clears CellCaseDetial.caseInfo.
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					loadCases();
				}
                 CellCaseDetial.caseInfo = null;
				break;
			case 1:
				if (resultCode == RESULT_OK) {
					loadCases();
				}
                CellCaseDetial.caseInfo = null;
				break;
            default:
                CellCaseDetial.caseInfo = null;
                break;
		}

	}
}
