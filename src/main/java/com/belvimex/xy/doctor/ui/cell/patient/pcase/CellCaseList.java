/*
 * Shows the case records of the patient passed in the "user" intent extra as a list, and opens the
 * case detail screen for a tapped row or for a new case. onCreate binds the views, reads the user
 * and calls loadCaseList. loadCaseList fetches the cases, turns each into a four-text row and
 * switches between the list, a no-data view and a refresh view. The detail screen gets its case
 * through the static CellCaseDetial.caseInfo field, not the intent. onActivityResult reloads the
 * list only on RESULT_OK and always clears that field afterwards.
 */
package com.belvimex.xy.doctor.ui.cell.patient.pcase;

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
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.IllnessCasesCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 病历列表页面
 */
public class CellCaseList extends CellXiaojingBase {
	/**
	 * Row models the adapter is built on; every successful non-empty load clears and refills this
	 * list.
	 */
	private List<RowModel> caseItems = new CopyOnWriteArrayList<RowModel>();
	private SimpleModeAdapter adapter;
	private ListView listView;
	ItemListeners listAdapter;

	/**
	 * Holds the last non-empty result; the row click listener indexes into it by position.
	 */
	List<PwEyIllnessCase> caseList;
	private PwUser user;

	/**
	 * Each call makes a new listener and dialog and sends one request; the list views change only
	 * inside the callback, once it has been posted to the UI thread.
	 */
	public final void loadCaseList() {
		listAdapter = new ItemListeners();
		listAdapter.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View itemView, View convertView,
					ViewGroup parent, final int position) {
				// Leaves caseInfo unchanged when the position is past the end of caseList, for
				// example after a reload returned fewer cases.
				if (caseList != null && caseList.size() > position) {
					CellCaseDetial.caseInfo = caseList.get(position);
				}

				Intent intent = new Intent(CellCaseList.this,
						CellCaseDetial.class);
				// Request code 1 marks an existing case opened from a row; onActivityResult
				// handles it.
				startActivityForResult(intent, 1);

			}
		});

		// Passing true and a CancelFinishListener lets cancelling the wait end this screen; every
		// result branch dismisses the dialog.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();

		// Reads user here, so onCreate must set it before the first call.
		PatientManager.getInstance().fetchIllnessCases(1, Integer.MAX_VALUE,
				user.getUid(), new IllnessCasesCallback() {

					@Override
					public void onResult(
							final RequestContentResult<List<PwEyIllnessCase>> result) {
						// The callback can arrive off the main thread, and every branch touches
						// views, so all handling is posted to the UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									if (CheckUtil.isNotEmptyList(result
											.getContent())) {
										if (caseList != null) {
											caseList.clear();
										}
										// The old list is cleared before the field points at the
										// new content.
										caseList = result.getContent();

										if (!CheckUtil
												.isNotEmptyList(caseList)) {
											listView.setVisibility(View.GONE);
										} else {
											caseItems.clear();
											for (int i = 0; i < caseList
													.size(); i++) {
												PwEyIllnessCase caseItem = caseList
														.get(i);
												// Each case becomes one item_my_case_list row
												// holding hospital, department, doctor and case
												// time, in that order.
												RowModel rm = new RowModel();
												rm.setLayoutId(R.layout.item_my_case_list);
												List<ViewItem> viewItems = new ArrayList<ViewItem>();

												TextItem hospiTextItem = new TextItem();
												hospiTextItem
														.setViewId(R.id.hospital_text);
												hospiTextItem
														.setText(caseItem
																.getDoctor_hospital_name());
												viewItems.add(hospiTextItem);

												TextItem departmentTextItem = new TextItem();
												departmentTextItem
														.setViewId(R.id.department_text);
												departmentTextItem
														.setText(caseItem
																.getDepartment_name());
												viewItems
														.add(departmentTextItem);

												TextItem doctorTextItem = new TextItem();
												doctorTextItem
														.setViewId(R.id.doctor_text);
												doctorTextItem
														.setText(caseItem
																.getDoctor_name());
												viewItems.add(doctorTextItem);

												TextItem dateTextItem = new TextItem();
												dateTextItem
														.setViewId(R.id.date_text);
												dateTextItem.setText(caseItem
														.getCase_time());
												viewItems.add(dateTextItem);
												rm.setItems(viewItems);
												caseItems.add(rm);
											}
											// The adapter is created once; later loads only refill
											// caseItems and call notifyDataSetChanged.
											if (adapter == null) {
												adapter = new SimpleModeAdapter(
														CellCaseList.this,
														caseItems, listAdapter);
												listView.setAdapter(adapter);
											} else {
												adapter.notifyDataSetChanged();
											}

										}
										listView.setVisibility(View.VISIBLE);
										RefreshViews.hideRefresh(CellCaseList.this);
										NoDataViews.hideNoData(CellCaseList.this);
									} else {
										// A successful but empty result hides the list and shows
										// the no-data view instead of the refresh view.
										listView.setVisibility(View.GONE);
										RefreshViews.hideRefresh(CellCaseList.this);
										NoDataViews.showNoData(CellCaseList.this);
									}
								} else {
									// On failure the server message is shown and the refresh view
									// appears, whose click runs loadCaseList again.
									showToast(ErrorMessageHelper
											.getErrorMessage(result));

									listView.setVisibility(View.GONE);
									RefreshViews.showRefresh(CellCaseList.this);
									NoDataViews.hideNoData(CellCaseList.this);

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
		// Code 0 is the new-case screen from the title bar and code 1 is a tapped row; both reload
		// on RESULT_OK.
		switch (requestCode) {
		case 0: {
			if (resultCode == RESULT_OK) {
				loadCaseList();
			}
			// caseInfo is reset on every return, so the next detail screen does not see a stale
			// case.
			CellCaseDetial.caseInfo = null;
		}
			break;
		case 1: {
			if (resultCode == RESULT_OK) {
				loadCaseList();
			}
			CellCaseDetial.caseInfo = null;
		}
			break;
		default: {
			CellCaseDetial.caseInfo = null;
		}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_patient_case);
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadCaseList();
			}
		});
		// The no-data view is shown before any data has loaded.
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		TitleBarHelper.setupTitleWithRightText(this, "患者病历", "",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
					@Override
					protected void onRightClick() {
						// Clearing caseInfo and sending type 0 opens the detail screen with no
						// existing case.
						CellCaseDetial.caseInfo = null;
						Intent intent = new Intent(CellCaseList.this,
								CellCaseDetial.class);
						intent.putExtra("type", 0);
						startActivityForResult(intent, 0);
					}
				});

		// listView must be bound before loadCaseList, because the callback uses it directly.
		listView = (ListView) findViewById(R.id.my_case_list);

		user = (PwUser) getIntent().getSerializableExtra("user");

		loadCaseList();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
