/*
 * Lets the user search patients by keyword and open a matching patient's detail screen. Pressing
 * Enter with non-blank input calls PatientManager.searchPatients. On the UI thread, the result
 * replaces the patients list and gets a fresh PatientSectionAdapter, with either the list or a
 * no-data view shown. A tap reads the patient at that position from patients and starts
 * CellPatientFansDetail with its id. A text watcher and the clear icon switch between the search
 * and clear icons, and Cancel closes the screen.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CellPatientSearch extends CellXiaojingBase {
	ImageView searchIcon;
	EditText searchInput;
	ImageView clearIcon;
	private TextView cancelText;
	ListView resultList;
	PatientSectionAdapter adapter;

	/**
	 * Patients last returned by the search. Item clicks index into it, so it must hold the same
	 * list the adapter was built from.
	 */
	List<Patient> patients = new ArrayList<Patient>();

	private SelectionUtil.DoublePair latLng = new SelectionUtil.DoublePair();

	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_patient_search);
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		resultList = (ListView) findViewById(R.id.lv_citys);
		resultList.setBackgroundResource(R.color.patient_background_color);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search);
		searchInput = (EditText) findViewById(R.id.et_search_info);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setBackgroundResource(R.drawable.clear);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		cancelText.setTextColor(getResources().getColor(
				R.color.text_shallow_blue_color));

		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent event) {
				// Only the release of Enter counts, so one key press starts one search rather than
				// two.
				if (arg1 == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					hideKeyboard();
					// 先隐藏键盘
					if (CellPatientSearch.this.searchInput.getText().toString()
							.trim().length() > 0) {
						clearIcon.setVisibility(View.VISIBLE);
						searchIcon.setVisibility(View.GONE);
						final ProgressDialog2 dialog = new ProgressDialog2
								(CellPatientSearch.this,
								getResources().getString(
										R.string.progress_wait), true,
								new LoadingDialog.CancelFinishListener(
										CellPatientSearch.this));
						dialog.show();
						PatientManager.getInstance().
								searchPatients(searchInput.getText().toString(),
								new PatientListCallback() {
							@Override
							public void onResult(final RequestContentResult<List<Patient>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// The content may be null; the adapter then gets an
											// empty list, so no row exists to click and patients
											// is never indexed.
											patients = result.getContent();
											List<Patient> shownPatients = patients == null ? new ArrayList<Patient>() : patients;
											adapter = new PatientSectionAdapter(CellPatientSearch.this,
													shownPatients, R.layout.patient_list_item);
											resultList.setAdapter(adapter);
											resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												public void onItemClick(AdapterView<?> parent,
																		View view, int position, long id) {
													Patient patient = patients.get(position);
													int patietId = patient.getPatient_id();
													Intent intent = new Intent();
													intent.putExtra("patientId", patietId);
													intent.setClass(
															CellPatientSearch.this,
															CellPatientFansDetail.class);
													startActivity(intent);
												}
											});
											// Shows the results list when there are matches, or
											// hides it and shows the no-data view when there are
											// none. Both cases hide the refresh view.
											if (CheckUtil.isNotEmptyList(patients)) {
												resultList.setVisibility(View.VISIBLE);
												NoDataViews.hideNoData(CellPatientSearch.this);
												RefreshViews.hideRefresh(CellPatientSearch.this);
											} else {
												resultList.setVisibility(View.GONE);
												NoDataViews.showNoData(CellPatientSearch.this);
												RefreshViews.hideRefresh(CellPatientSearch.this);
											}
										} else {
											// On failure the previous results and adapter stay as
											// they were; only a toast is shown.
											PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
										}
										// Dismissed on both success and failure, so the progress
										// dialog never stays open once a response arrives.
										dialog.dismiss();
									}
								});
							}
						});
					} else {
						searchInput.setText("");
						clearIcon.setVisibility(View.GONE);
						searchIcon.setVisibility(View.VISIBLE);
					}
				}
				// Returning false leaves the key event unconsumed, so the EditText still handles
				// it as usual.
				return false;
			}
		});

		latLng = SelectionUtil.DoublePair.of(0d, 0d);

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The search icon returns only when a one-character deletion leaves the field
				// empty. For example, deleting the last "a" gives before=1 and length 0. Any other
				// change, including a multi-character setText(""), shows the clear icon.
				if (before == 1 && s.length() == 0) {
					clearIcon.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// setText("") fires onTextChanged first, which can show the clear icon again. The
				// explicit icon calls at the end of this handler therefore have to come after it.
				searchInput.setText("");
				page = 1;
				// patients can be null after a search that returned no content, so a list is
				// created before clear() is called.
				if (patients == null) {
					patients = new ArrayList<Patient>();
				}
				patients.clear();
				// A new adapter over the emptied list, along with its own click listener, leaves
				// the screen with no rows.
				adapter = new PatientSectionAdapter(CellPatientSearch.this,
						patients, R.layout.patient_list_item);
				resultList.setAdapter(adapter);
				resultList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Patient patient = patients.get(position);
								int patietId = patient.getPatient_id();
								Intent intent = new Intent();
								intent.putExtra("patientId", patietId);
								intent.setClass(CellPatientSearch.this,
										CellPatientFansDetail.class);
								startActivity(intent);
							}
						});
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
