package com.belvimex.xy.doctor.ui.cell.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.sidebar.DoctorSideBar;
import com.belvimex.sidebar.DoctorSideBar.DoctorSideBarListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil.DoublePair;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientListAdapter;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellAddPatient;

import java.util.ArrayList;
import java.util.List;

public class CellMyPatient extends CellXiaojingBase implements OnClickListener {
	ListView listView;
	TextView centerHintText;		//中心提示
	DoctorSideBar sideBar;

	private RelativeLayout searchLayout;			//搜索
	private TextView searchDoctorText;				//搜索医生

	PatientListAdapter adapter;
	List<Patient> patients = new ArrayList<Patient>();
	@Override
	protected void onResume() {
		super.onResume();
		loadPatients();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_mypatient);
		NoDataViews.showNoDataWithTitle(this,null,null,null);

		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		searchDoctorText = (TextView) findViewById(R.id.search_doctor);
		searchLayout.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.doctor_listview);
		
		TitleBarHelper.setupTitleWithRightImage(this, "我的患者", R.drawable.addpatientimg, new TitleBarCallback() {

			@Override
			protected void onBackClick(Activity activity) {
				finish();
			}

			@Override
			protected void onRightClick() {
				Intent intent = new Intent(CellMyPatient.this, CellAddPatient.class);
				startActivityForResult(intent,0);
			}
			
		});
	}
	
	private void loadPatients() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new CancelFinishListener(this));
		progressDialog.show();
		pageParam = DoublePair.of(0.0, 0.0);
		PatientManager.getInstance().fetchAllPatients(new PatientListCallback() {

			@Override
			public void onResult(final RequestContentResult<List<Patient>> result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							patients = result.getContent();
							
							centerHintText = (TextView) findViewById(R.id.centerHintTv);
							sideBar = (DoctorSideBar) findViewById(R.id.sidebar);
							sideBar.setListener(new DoctorSideBarListener() {
								@Override
								public void onLetterSelected(String paramString) {
									if (paramString != null) {
										centerHintText.setVisibility(View.VISIBLE);
										centerHintText.setText(paramString);
										if ("#".equals(paramString)) {
											listView.setSelection(0);
										} else if (adapter != null) {
											char c = paramString.toCharArray()[0];
											int position = adapter.getPositionForSection(c - 65);
											listView.setSelection(position);
										}
									}
								}

								@Override
								public void onLetterReleased(String paramString) {
									centerHintText.setVisibility(View.GONE);
									centerHintText.setText(paramString);
								}
							});
							
							if (!CheckUtil.isNotEmptyList(patients)) {
								listView.setVisibility(View.GONE);
								NoDataViews.showNoData(CellMyPatient.this);
								RefreshViews.hideRefresh(CellMyPatient.this);
							} else {
								listView.setVisibility(View.VISIBLE);
								NoDataViews.hideNoData(CellMyPatient.this);
								RefreshViews.hideRefresh(CellMyPatient.this);
								adapter = new PatientListAdapter(CellMyPatient.this, patients,R.layout.patient_list_item);
								listView.setAdapter(adapter);
								listView.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										int patient_id = patients
												.get(position).getPatient_id();
										Intent intent = new Intent();
										intent.putExtra("patientId", patient_id);
										intent.setClass(CellMyPatient.this, CellPatientFansDetail.class);
										CellMyPatient.this.startActivity(intent);
									}
								});
							}
						} else {
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	private final int requestCode = 1;

	private DoublePair pageParam = new DoublePair();
	
	@Override
	protected void onActivityResult(int code, int resultCode, Intent data) {
		super.onActivityResult(code, resultCode, data);
		
		switch (code) {
		case requestCode:
			switch(resultCode)
			{
			case Activity.RESULT_OK:
				loadPatients();
				break;
			}
			break;
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			Intent intent = new Intent(this, CellPatientSearch.class);
			startActivityForResult(intent, requestCode);
			break;
		}
	}
}
