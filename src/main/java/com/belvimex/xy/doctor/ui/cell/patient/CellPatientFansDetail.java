/*
 * Fetches one patient through PatientManager.fetchPatient using the integer "patientId" extra. It
 * fills the header, the profile text and two lists, hospitals and cases, built as RowModel rows
 * for SimpleModeAdapter. Listeners registered in onCreate and removed in onDestroy record patient
 * and question ids from the two singletons. onResume reloads the patient if any patient id was
 * recorded, and clears the question ids. A failed fetch hides the data and shows a refresh view
 * whose click retries. The bottom bar adds or removes the patient from the address book, chosen by
 * the last loaded attention flag; the patient field is null until the first successful fetch.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.RequestResultCallback;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.AppQueryHelper;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientIdSet;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.IdSets;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellPatientCaseDetial;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 通讯录详情页面
 */
@ContentView(R.layout.cell_patient_fans_detail)
public class CellPatientFansDetail extends CellXiaojingBase {
	@ViewInject(R.id.has_data_layout)
	View dataLayout;
	@ViewInject(R.id.iv_header)
	ImageView headerImage;
	@ViewInject(R.id.tv_name)
	TextView nameText;
	@ViewInject(R.id.tv_bottom_name)
	TextView bottomNameText;
	@ViewInject(R.id.age)
	TextView ageText;
	@ViewInject(R.id.gender)
	TextView genderText;
	@ViewInject(R.id.tv_is_allergy)
	TextView allergyText;
	@ViewInject(R.id.tv_medical_history)
	TextView medicalHistoryText;
	@ViewInject(R.id.lv_hospital)
	ListView hospitalListView;
	@ViewInject(R.id.lv_illcase)
	ListView illCaseListView;

	/**
	 * Both row lists are cleared and refilled in place on each bind, so the adapter created on the
	 * first bind keeps reading the current rows.
	 */
	List<RowModel> hospitalItems = new ArrayList<>();
	List<RowModel> caseItems = new ArrayList<>();

	SimpleModeAdapter hospitalAdapter;
	SimpleModeAdapter caseAdapter;

	/**
	 * Set only by a successful fetch; the click handlers and the case row listener dereference it,
	 * so they assume a load has succeeded.
	 */
	Patient patient;
	/**
	 * Defaults to 0 when the intent has no "patientId" extra, and that 0 is what gets fetched.
	 */
	private int patientId;

	private ConfirmDialog removeRecordDialog;

	/**
	 * Gathers patient ids from page-select events. onResume only checks whether any id is present,
	 * so several events still cause a single reload.
	 */
	PatientIdSet patientRefresher = new PatientIdSet();
	OnPageSelectListener patientChangeListener = new OnPageSelectListener() {
		@Override
		public void onPageSelect(int patientId) {
			patientRefresher.addPatientId(patientId);
		}
	};

	/**
	 * Added question ids go to the primary set and removed ones to the secondary set; onResume
	 * only clears both.
	 */
	IdSets questionCache = new IdSets();
	ChangeListener questionListener = new ChangeListener() {
		@Override
		public void onRemoved(int questionId) {
			questionCache.addSecondaryId(questionId);
		}

		@Override
		public void onAdded(int questionId) {
			questionCache.addPrimaryId(questionId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        hospitalListView.setFocusable(false);
        illCaseListView.setFocusable(false);

        // Each registration here is paired with a removal in onDestroy, so the singletons stop
        // calling back into this activity once it is destroyed.
        QuestionRequests.getInstance().addListener(questionListener);
		PatientManager.getInstance().addListener(patientChangeListener);

		this.patientId = getIntent().getIntExtra("patientId", 0);

		// The refresh view shown after a failed fetch retries with the same patientId.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPatient();
			}
		});

		loadPatient();
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		PatientManager.getInstance().removeListener(patientChangeListener);
		QuestionRequests.getInstance().removeListener(questionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (patientRefresher.getPatientIds().size() > 0) {
			// The reload starts first and the set is cleared right after. Ids recorded later
			// trigger the next reload on a later resume.
			loadPatient();
			patientRefresher.clear();
		}

		if (questionCache.getPrimaryIds().size() > 0 || questionCache.getSecondaryIds().size() > 0) {
			questionCache.clear();
		}
	}

	/**
	 * 获取通讯录医院病历详情
	 */
	final void loadPatient() {
		// The callback result is applied on the UI thread, because every branch updates views.
		PatientManager.getInstance().fetchPatient(patientId, new PatientCallback() {
			@Override
			public void onResult(final RequestContentResult<Patient> result) {
				CellPatientFansDetail.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							dataLayout.setVisibility(View.VISIBLE);
							RefreshViews.hideRefresh(CellPatientFansDetail.this);
							patient = result.getContent();
							HeadIcon headIcon = patient.getPatient_icon();
							if (headIcon != null && !StringUtils.isEmpty(headIcon.getImage_url_10())) {
								ImageLoader.getInstance().displayImage(headIcon.getImage_url_10(), headerImage);
							}
							nameText.setText(patient.getPatient_name());
							// A gender of 0 shows "男" and any other value shows "女".
							genderText.setText(patient.getGender()==0?"男":"女");
							// An age of 0 is treated as unknown and hides the label; for example,
							// 35 shows "35岁".
							if (patient.getAge() != 0) {
								ageText.setText(patient.getAge() + "岁");
								ageText.setVisibility(View.VISIBLE);
							} else {
								ageText.setVisibility(View.GONE);
							}
							allergyText.setText(patient.getAllergy_history());
							medicalHistoryText.setText(patient.getDisease_history());
							// The label offers "add" when attention is 0 and "remove" otherwise;
							// onClick picks its branch from the same flag.
							if (patient.getAttention() == 0) {
								bottomNameText.setText("添加通讯录");
							} else {
								bottomNameText.setText("移除通讯录");
							}
							// Both binds rebuild their rows from the patient just stored, so they
							// must run after that assignment.
							bindHospitals();
							bindCases();
						} else {
							dataLayout.setVisibility(View.GONE);
							RefreshViews.showRefresh(CellPatientFansDetail.this);
						}
					}
				});
			}
		});
	}

	/**
	 * 绑定医院列表
	 */
	private void bindHospitals() {
		// Rows are rebuilt from scratch on each load. The adapter is created only when the
		// hospital list is non-empty; an existing adapter is notified on every load.
		hospitalItems.clear();
		List<HospitalInfo> hospitalList = patient.getHospital();
		if (CheckUtil.isNotEmptyList(hospitalList)) {
			for (int i = 0, len = hospitalList.size(); i < len; i++) {
				HospitalInfo hos = hospitalList.get(i);
				RowModel row = new RowModel();
				row.setLayoutId(R.layout.item_hospital);
				List<ViewItem> items = new ArrayList<>();
				ViewItem item0 = new ViewItem();
				item0.setViewId(R.id.all);
				item0.setBackgroundColor(getResources().getColor(R.color.trans));
				items.add(item0);
				ImageItem item1 = new ImageItem();//医院图片
				item1.setViewId(R.id.iv_hospital_image);
				ImageItem.ImageSource imgSrc = item1.new ImageSource();
				// The image URL is set only when the hospital has an image whose small URL is not
				// blank; otherwise the ImageSource carries no URL.
				if (hos.getImage_url() != null && CheckUtil.isNotBlank(hos.getImage_url().getImage_url_10())) {
					imgSrc.setUrl(hos.getImage_url().getImage_url_10());
				}
				item1.setSource(imgSrc);
				items.add(item1);
				TextItem item2 = new TextItem();//医院名称
				item2.setViewId(R.id.tv_hospital_name);
				item2.setText(hos.getDep_name());
				items.add(item2);
				TextItem item3 = new TextItem();//医院等级
				item3.setViewId(R.id.tv_hospital_rank);
				// Rank and type start hidden. The first tag fills rank and a second tag fills
				// type; for example, one tag shows only rank, and tags past the second are
				// ignored.
				item3.setVisibility(View.GONE);
				items.add(item3);
				TextItem item4 = new TextItem();//医院类型
				item4.setViewId(R.id.tv_hospital_type);
				item4.setVisibility(View.GONE);
				items.add(item4);
				if(hos.getTags()!=null && hos.getTags().size()>0){
					item3.setText(hos.getTags().get(0).getName());
					item3.setVisibility(View.VISIBLE);
					if (hos.getTags().size() >= 2) {
						item4.setText(hos.getTags().get(1).getName());
						item4.setVisibility(View.VISIBLE);
					}
				}
				row.setItems(items);
				hospitalItems.add(row);
			}

			if (hospitalAdapter == null) {
				ItemListeners listener = new ItemListeners();
				listener.setClickListener(new ItemListeners.ClickListener() {
					@Override
					public void onClick(View all, View view, ViewGroup parent, int groupPosition) {
					}
				});
				hospitalAdapter = new SimpleModeAdapter(this, hospitalItems, listener);
				hospitalListView.setAdapter(hospitalAdapter);
			} else {
				hospitalAdapter.notifyDataSetChanged();
			}
		} else if (hospitalAdapter != null) {
			hospitalAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 绑定病历列表
	 */
	private void bindCases() {
		// Unlike the hospitals, the case adapter is created even when the list is empty, so later
		// loads only need to notify it.
		caseItems.clear();
		List<CaseList> caseList = patient.getCaselist();

		if (CheckUtil.isNotEmptyList(caseList)) {
			for (int i = 0, len = caseList.size(); i < len; i++) {
				CaseList cas = caseList.get(i);
				RowModel row = new RowModel();
				row.setLayoutId(R.layout.item_my_case_list);
				List<ViewItem> items = new ArrayList<>();
				TextItem item0 = new TextItem();
				item0.setViewId(R.id.tv_01);
				// Each case row reads its first, second and third params without null checks; each
				// key is followed by ": " and its value goes in the next view.
				item0.setText(cas.getFrist_param().getKey() + ": ");
				items.add(item0);
				TextItem item1 = new TextItem();
				item1.setViewId(R.id.tv_02);
				item1.setText(cas.getFrist_param().getValue());
				items.add(item1);
				TextItem item2 = new TextItem();
				item2.setViewId(R.id.tv_03);
				item2.setText(cas.getSecond_param().getKey() + ": ");
				items.add(item2);
				TextItem item3 = new TextItem();
				item3.setViewId(R.id.tv_04);
				item3.setText(cas.getSecond_param().getValue());
				items.add(item3);
				TextItem item4 = new TextItem();
				item4.setViewId(R.id.tv_05);
				item4.setText(cas.getThird_param().getKey() + ": ");
				items.add(item4);
				TextItem item5 = new TextItem();
				item5.setViewId(R.id.tv_06);
				item5.setText(cas.getThird_param().getValue());
				items.add(item5);
				TextItem item6 = new TextItem();
				item6.setViewId(R.id.tv_time);
				item6.setText(cas.getCreate_time());
				items.add(item6);
				AppQueryHelper.addHeaderDivider(items, i);
				AppQueryHelper.addFooterDivider(items, caseList.size(), i);
				row.setItems(items);
				caseItems.add(row);
			}
		}

		if (caseAdapter == null) {
			ItemListeners listener = new ItemListeners();
			listener.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View all, View view, ViewGroup parent, int groupPosition) {
					// groupPosition indexes the patient's current case list, which matches
					// caseItems because the rows were built in the same order.
					CaseList cas = patient.getCaselist().get(groupPosition);
					int type = cas.getType();
					// Type 1 opens the native case detail with request code 1, type 2 opens a web
					// page titled "病历详情" built from the case id, and any other type does nothing.
					if (type == 1) {
						Intent intent = new Intent(CellPatientFansDetail.this, CellPatientCaseDetial.class);
						intent.putExtra("id", cas.getId());
						startActivityForResult(intent, 1);
					} else if (type == 2) {
						Intent intent = new Intent(CellPatientFansDetail.this, CellWebViewBase.class);
						intent.putExtra("url", "https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=gethospitalillnesscasedetail&id=" + cas.getId());
						intent.putExtra("title", "病历详情");
						startActivity(intent);
					}
				}
			});
			caseAdapter = new SimpleModeAdapter(this, caseItems, listener);
			illCaseListView.setAdapter(caseAdapter);
		} else {
			caseAdapter.notifyDataSetChanged();
		}
	}

	@Event({R.id.rl_bottom, R.id.iv_back, R.id.tv_bottom_send_message })
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_bottom_send_message:
				Intent intent = new Intent(CellPatientFansDetail.this, CellQuestionChatDetail2.class);
				// The chat screen receives the patient's name and id under the "docName" and
				// "docId" keys, with question_type set to 2.
				intent.putExtra("docName", patient.getPatient_name());
				intent.putExtra("docId", patient.getPatient_id());
				intent.putExtra("question_type", 2);
				startActivity(intent);
				break;
			case R.id.rl_bottom:
				// The branch follows the attention flag from the last load, which is also what set
				// the bottom label.
				if (patient.getAttention() == 0) {
					//添加通讯录
					final ProgressDialog2 waitDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true,
							new LoadingDialog.CancelFinishListener(CellPatientFansDetail.this));
					waitDialog.show();
					PatientManager.getInstance().fetchAttention(patient.getPatient_id(), new RequestResultCallback() {
						@Override
						public void onResult(final RequestResult result) {
							CellPatientFansDetail.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										// Reloading on success fetches the new attention flag,
										// which switches the bottom label to "remove".
										loadPatient();
									} else {
										String errorMessage = ErrorMessageHelper.getErrorMessage(result);
										PluginBaseActivity.showToast(errorMessage);
									}
									// The wait dialog is dismissed after both outcomes, once the
									// toast or the reload has been started.
									waitDialog.dismiss();
								}
							});
						}
					});
				} else {
					// A new confirmation dialog is built on each tap, so the listener's dismiss
					// calls act on the dialog now showing.
					removeRecordDialog = null;
					removeRecordDialog = new ConfirmDialog(this, "确定移除通讯录？", "", "确定", "取消");
					removeRecordDialog.setCancelable(true);
					removeRecordDialog.setListener(new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							removeRecordDialog.dismiss();
							// Unlike the add path, this wait dialog is built with false and no
							// cancel listener.
							final ProgressDialog2 waitDialog = new ProgressDialog2(CellPatientFansDetail.this, getResources().getString(R.string.progress_wait), false, null);
							waitDialog.show();
							PatientManager.getInstance().removeAttention(patient.getPatient_id(), new RequestResultCallback() {
								@Override
								public void onResult(final RequestResult result) {
									CellPatientFansDetail.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												// The reload and the error toast are both started
												// before the screen is closed below.
												loadPatient();
											} else {
												String errorMessage = ErrorMessageHelper.getErrorMessage(result);
												PluginBaseActivity.showToast(errorMessage);
											}
											waitDialog.dismiss();
											// finish is called once the result callback has
											// dismissed the wait dialog.
											finish();
										}
									});
								}
							});
						}

						@Override
						public void onCancel() {
							// Cancelling only closes the dialog; no request is sent and the
							// patient stays in the address book.
							removeRecordDialog.dismiss();
						}
					});

					removeRecordDialog.show();
				}
				break;
			}
	}
}
