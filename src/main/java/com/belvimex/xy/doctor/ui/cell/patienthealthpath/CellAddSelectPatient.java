/*
 * Lets the user pick patients for a group, starting from the current selection and patient list
 * passed in as intent extras. The selection is shown as a horizontal image strip. When the passed
 * list is empty, every patient is loaded from HealthPathManager, and only then are the list rows,
 * letter side bar and search entry wired up. Tapping a row toggles that patient in
 * selectedPatients and redraws the strip, and a patient returned from the search screen is
 * appended. The right title button returns the working selection; back returns the copy taken at
 * start, so edits made here are dropped.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.sidebar.DoctorSideBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.callback.PatientCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.brand.layout.MeasuringGridLayoutManager;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientSelectAdapter;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter.PatientImageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellAddSelectPatient extends CellXiaojingBase implements View.OnClickListener {

	ListView listView;
	RelativeLayout searchLayout;
	TextView searchDoctorView;
	TextView centerHintView;
	DoctorSideBar sideBar;
	PatientSelectAdapter adapter;

	/**
	 * Replaced wholesale by the "patientlist" extra in onCreate, and again by the fetched list
	 * when that extra is empty.
	 */
	List<Patient> patientList = new ArrayList<Patient>();
	/**
	 * Live selection: the list rows toggle it, the search result appends to it, and both the strip
	 * adapter and the row adapter are built over this same list object.
	 */
	List<Patient> selectedPatients = new ArrayList<Patient>();
	/**
	 * Snapshot of the incoming selection, returned by the back button so that toggles made on this
	 * screen are discarded.
	 */
	List<Patient> initialSelectedPatients = new ArrayList<Patient>();

	RecyclerView recyclerView;
	private PatientImageAdapter selectAdapter;

	private final int selectMode = 1;

	/**
	 * Set while one row tap scans the selection for a matching id, and reset to false before the
	 * tap handler finishes, so it never carries over between taps.
	 */
	boolean patientFound = false;
	private static int counter = 0;

	/**
	 * Only the search bar is handled: it opens the search screen with request code 2 and passes
	 * the current search text as "keyDoc".
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_search:
			Intent intent = new Intent(this, CellGroupPatientSearch.class);
			intent.putExtra("keyDoc", this.searchDoctorView.getText()
					.toString());
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_select_mypatient);
		// Both "selectorpatients" and "patientlist" are read from the extras, so the caller must
		// supply both.
		Bundle extras = getIntent().getExtras();
		this.selectedPatients = ((ArrayList) extras
				.getSerializable("selectorpatients"));
		// Copied element by element so the snapshot is a separate list: adds and removes on
		// selectedPatients leave it intact, though the Patient objects themselves are shared.
		if (this.selectedPatients.size() > 0) {
			for (int i = 0; i < this.selectedPatients.size(); i++)
				this.initialSelectedPatients.add(this.selectedPatients.get(i));
		}
		this.patientList = ((ArrayList) extras
				.getSerializable("patientlist"));
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		this.recyclerView = ((RecyclerView) findViewById(R.id.recyclerview));
		// The strip scrolls horizontally, one patient image per item, above the full patient list.
		MeasuringGridLayoutManager layoutManager = new MeasuringGridLayoutManager(
				this, 1, 0, false);
		layoutManager.setOrientation(MeasuringGridLayoutManager.HORIZONTAL);
		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
		this.listView = ((ListView) findViewById(R.id.doctor_listview));
		// LayoutParams width is in pixels; with more than five patients already selected the strip
		// is fixed at 670 px instead of growing.
		int i = this.selectedPatients.size();
		if (i > 5)
			this.recyclerView.getLayoutParams().width = 670;
		// Both buttons finish with RESULT_OK and the same two keys; only the selection list sent
		// under "selectpatients" differs.
		TitleBarHelper.setupTitleWithRightText(this, "创建分组", "确定",
				new TitleBarCallback() {
					@Override
					protected void onRightClick() {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("patientlist",
								(Serializable) patientList);
						bundle.putSerializable("selectpatients",
								(Serializable) selectedPatients);
						intent.putExtras(bundle);
						CellAddSelectPatient.this.setResult(RESULT_OK, intent);
						CellAddSelectPatient.this.finish();
					}

					@Override
					protected void onBackClick(Activity activity) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("patientlist",
								(Serializable) CellAddSelectPatient.this.patientList);
						bundle
								.putSerializable(
										"selectpatients",
										(Serializable) CellAddSelectPatient.this.initialSelectedPatients);
						intent.putExtras(bundle);
						CellAddSelectPatient.this.setResult(RESULT_OK, intent);
						CellAddSelectPatient.this.finish();
					}
				});
		// The strip is drawn from the incoming selection before any network work starts.
		setupSelectedList(this.selectedPatients);
		// Loading happens only when no list was passed in; the dialog stays up until the callback
		// runs on the UI thread, and it is dismissed on success and on failure alike.
		if (this.patientList.size() == 0) {
			final ProgressDialog2 progressDialog2 = new ProgressDialog2(this,
					getResources().getString(R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(this));
			progressDialog2.show();
			HealthPathManager.getInstance().fetchPatients("", 1,
					Integer.MAX_VALUE, 0.0D,
					new PatientCallback() {
						public void onResult(
								final RequestContentResult<List<Patient>> result) {
							// The callback may arrive off the main thread, and everything below
							// touches views, so the work is posted to the UI thread.
							CellAddSelectPatient.this
									.runOnUiThread(new Runnable() {
										public void run() {
											if (result
													.getResultCode().isSuccess()) {
												CellAddSelectPatient.this.patientList = result
														.getContent();
												// The search bar and side bar are bound only after a
												// successful load.
												CellAddSelectPatient.this.searchLayout = ((RelativeLayout) CellAddSelectPatient.this
														.findViewById(R.id.rl_search));
												CellAddSelectPatient.this.searchDoctorView = ((TextView) CellAddSelectPatient.this
														.findViewById(R.id.search_doctor));
												CellAddSelectPatient.this.centerHintView = ((TextView) CellAddSelectPatient.this
														.findViewById(R.id.centerHintTv));
												CellAddSelectPatient.this.sideBar = ((DoctorSideBar) CellAddSelectPatient.this
														.findViewById(R.id.sidebar));
												CellAddSelectPatient.this.searchLayout
														.setOnClickListener(CellAddSelectPatient.this);
												CellAddSelectPatient.this.sideBar
														.setListener(new DoctorSideBar.DoctorSideBarListener() {
															// Releasing the finger hides the big letter hint;
															// the text is still updated so it matches the last
															// letter.
															public void onLetterReleased(
																	String letter) {
																CellAddSelectPatient.this.centerHintView
																		.setVisibility(View.GONE);
																CellAddSelectPatient.this.centerHintView
																		.setText(letter);
															}

															public void onLetterSelected(
																	String letter) {
																if (letter != null) {
																	CellAddSelectPatient.this.centerHintView
																			.setVisibility(View.VISIBLE);
																	CellAddSelectPatient.this.centerHintView
																			.setText(letter);
																	// "#" jumps to the top. Any other letter maps to a
																	// section by its char code minus 65 ('A'): for
																	// example "C" is 67, giving section 2, which the
																	// adapter turns into a list position.
																	if ("#"
																			.equals(letter)) {
																		CellAddSelectPatient.this.listView
																				.setSelection(0);
																	} else {
																		int i = letter
																				.toCharArray()[0];
																		int j = CellAddSelectPatient.this.adapter
																				.getPositionForSection(i - 65);
																		CellAddSelectPatient.this.listView
																				.setSelection(j);
																	}
																}
															}
														});
												// Builds the row adapter now so that the click
												// listener below has rows to act on.
												CellAddSelectPatient.this
														.refreshAdapter();
												CellAddSelectPatient.this.listView
														.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	int position,
																	long id) {
																Patient patient;
																// The check mark in the tapped row is changed
																// directly, so the row updates without rebuilding
																// the list.
																ImageView imageView = (ImageView) view
																		.findViewById(R.id.img_isSelect);
																// Membership is decided by patient_id, not by object
																// identity. For a match, the stored selection entry
																// is the one removed; otherwise the row's own
																// Patient object is added.
																int i = ((Patient) CellAddSelectPatient.this.patientList
																		.get(position))
																		.getPatient_id();
																patient = new Patient();
																if (CellAddSelectPatient.this.selectedPatients
																		.size() > 0) {
																	for (int j = 0; j < CellAddSelectPatient.this.selectedPatients
																			.size(); j++) {
																		if (i == CellAddSelectPatient.this.selectedPatients
																				.get(j).getPatient_id()) {
																			CellAddSelectPatient.this.patientFound = true;
																			patient = CellAddSelectPatient.this.selectedPatients
																					.get(j);
																		}
																	}
																}
																if (CellAddSelectPatient.this.patientFound) {
																	imageView
																			.setBackgroundResource(R.drawable.selectno);
																	CellAddSelectPatient.this.selectedPatients
																			.remove(patient);
																	new Patient();
																	CellAddSelectPatient.this.patientFound = false;
																	CellAddSelectPatient.this
																			.setupSelectedList(CellAddSelectPatient.this.selectedPatients);
																} else {
																	imageView
																			.setBackgroundResource(R.drawable.selectok);
																	CellAddSelectPatient.this.selectedPatients
																			.add(CellAddSelectPatient.this.patientList
																					.get(position));
																	CellAddSelectPatient.this.patientFound = false;
																	CellAddSelectPatient.this
																			.setupSelectedList(CellAddSelectPatient.this.selectedPatients);
																}
																// Resize the selected-patient strip and the search box to the selection count
																int count = CellAddSelectPatient.this.selectedPatients
																		.size();
																if (count > 5)
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 670;
																count = CellAddSelectPatient.this.selectedPatients
																		.size();
																// Both the search bar and the strip are resized per
																// count. For example, at a count of 3 the search
																// text's max width is the screen width minus 470 dp
																// converted to px, and the strip is 380 px. Counts
																// above 6 keep the 670 px set just above and leave
																// the search width untouched.
																if (count == 6) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									270.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 670;
																} else if (count == 5) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									370.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 660;
																} else if (count == 4) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									470.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 510;
																} else if (count == 3) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									470.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 380;
																} else if (count == 2) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									570.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 250;
																} else if (count == 1) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									670.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 130;
																} else if (count == 0) {
																	CellAddSelectPatient.this.searchDoctorView
																			.setMaxWidth(TextLimitUtil.ScreenSize.width
																					- DensityUtils
																							.dpToPx(CellAddSelectPatient.this,
																									770.0F));
																	CellAddSelectPatient.this.recyclerView
																			.getLayoutParams().width = 0;
																}
															}
														});
												// An empty or missing result hides the list and
												// shows the no-data view; otherwise the adapter is
												// rebuilt over the fetched list.
												if (!CheckUtil
														.isNotEmptyList(CellAddSelectPatient.this.patientList)) {
													CellAddSelectPatient.this.listView
															.setVisibility(View.GONE);
													NoDataViews
															.showNoData(CellAddSelectPatient.this);
													RefreshViews
															.hideRefresh(CellAddSelectPatient.this);
												} else {
													CellAddSelectPatient.this.listView
															.setVisibility(View.VISIBLE);
													NoDataViews
															.hideNoData(CellAddSelectPatient.this);
													RefreshViews
															.hideRefresh(CellAddSelectPatient.this);
													CellAddSelectPatient.this
															.refreshAdapter();
												}
											} else {
												// On failure the previous patientList is kept, the
												// list stays unwired, and only a toast is shown.
												PluginBaseActivity
														.showToast(ErrorMessageHelper
																.getErrorMessage(result));
											}
											progressDialog2.dismiss();
										}
									});
						}
					});
		}

	}

	/**
	 * Code 1 forwards the returned "doctorName" to this screen's caller and finishes. Code 2
	 * appends the searched patient whenever data is present, whatever the result code.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String str = data.getStringExtra("doctorName");
				Intent i = new Intent();
				i.putExtra("doctorName", str);
				this.setResult(Activity.RESULT_OK, i);
				this.finish();
			}
			break;
		case 2:
			Patient pinfo = new Patient();
			if (data != null) {
				// The patient is added without an id check, so a patient who is already selected
				// is appended a second time.
				pinfo = (Patient) data.getSerializableExtra("searchpatient");
				this.selectedPatients.add(pinfo);
				refreshAdapter();
				setupSelectedList(this.selectedPatients);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Each call builds a fresh strip adapter over the given list. Taps do nothing, and long
	 * presses return false, so they are not consumed.
	 */
	final void setupSelectedList(List<Patient> patients) {
		this.selectAdapter = new PatientImageAdapter(this, patients);
		this.selectAdapter
				.setListener(new PatientImageAdapter.PatientSelectListener() {
					public void onItemClick(int position) {
					}

					public boolean onItemLongClick(int position) {
						return false;
					}
				});
		this.recyclerView.setAdapter(this.selectAdapter);
	}

	/**
	 * Both branches make a new adapter over the current patientList and selectedPatients, so a
	 * replaced patientList is always picked up.
	 */
	final void refreshAdapter() {
		if (this.adapter == null) {
			this.adapter = new PatientSelectAdapter(this, this.patientList,
					this.selectedPatients, R.layout.item_group_select_head);
			listView.setAdapter(this.adapter);
		} else {
			this.adapter = new PatientSelectAdapter(this, this.patientList,
					this.selectedPatients, R.layout.item_group_select_head);
			this.listView.setAdapter(adapter);
			this.adapter.notifyDataSetChanged();
		}
	}
}
