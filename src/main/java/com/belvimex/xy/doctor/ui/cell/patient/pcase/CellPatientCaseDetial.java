/*
 * Shows one patient case read-only: patient data, where and when it was recorded, history text and
 * three groups of photos. onCreate binds the views, hides editing controls and, when the "id"
 * extra is non-zero, fetches the case through PersonalManager. The callback fills the text views,
 * converts each server image list to LocalFile entries and stores them as submit items under the
 * "case", "checkresult" and "prescription" keys of LocalAlbumImageHelperManager. loadPhotos then
 * copies those submit items into the matching PhotoSelectView. It runs from onResume and again
 * after the fetch. The three helper keys are process-wide, so onDestroy clears them.
 */
package com.belvimex.xy.doctor.ui.cell.patient.pcase;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfo;
import com.belvimex.xy.common.engine.hospital.bean.PwEyDepartmentToDisease;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.callback.CaseDetailCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.Casedetail;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 病历详情页面
 */
public class CellPatientCaseDetial extends CellXiaojingBase {
	/**
	 * Static, so the last fetched case stays reachable from other classes after this screen
	 * closes.
	 */
	public static Casedetail caseDetail;
	public int caseId;
	/**
	 * Read from the "type" extra in onCreate; -1 when the extra is absent.
	 */
	public int type = -1;

	HospitalInfo hospitalInfo;
	PwEyWkDepartment department, selectedDepartment;
	PwEyDoctorInfo doctorInfo;

	TextView hospitalText;
	TextView departmentText;
	TextView doctorText;
	TextView dateText;
	TextView nameText;
	TextView sexText;
	TextView addressText;
	TextView birthdayText;
	PwEyWkDepartment allDepartment = new PwEyWkDepartment();
	private PwEyDepartmentToDisease allDisease;
	TextView currentHistoryText;
	TextView pastHistoryText;
	private ImageView editDoctorIcon;
	private List<RowModel> items = new ArrayList<RowModel>();

	int year = 2015;
	int month = 5;
	int day = 5;

	PhotoSelectView casePhotoView;
	PhotoSelectView checkResultPhotoView;
	PhotoSelectView prescriptionPhotoView;

	private MyListView pharmacyList;

	List<PwEyIllnessCaseMedicine> medicines = new CopyOnWriteArrayList<PwEyIllnessCaseMedicine>();

	/**
	 * Builds the "全部" entries for the department and disease fields when the screen is created.
	 */
	public CellPatientCaseDetial() {
		allDepartment.setName("全部");
		allDisease = new PwEyDepartmentToDisease();
		allDisease.setDisease_name("全部");
	}

	/**
	 * Each of the three blocks calls createIfNotExsitAndGetHelper for its key and then works
	 * through getCunrrentTypeHelper. It appends the checked items to the submit items and shows
	 * the submit list with deletion turned off. It then resets the checked items to an empty list,
	 * so a later call, such as the next onResume, does not append the same files again.
	 */
	final void loadPhotos() {
		// / 添加图片
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(
				"case");
		LocalAlbumImageHelperManager
				.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> files = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();
		// Passes false, and deletion is also switched off, so the group is display-only.
		casePhotoView.setData(files, false);
		casePhotoView.setIsShowDeletePicture(false);

		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalFile>());

		// 检查图片
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(
				"checkresult");
		LocalAlbumImageHelperManager
				.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> filess = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();
		checkResultPhotoView.setData(filess, false);
		checkResultPhotoView.setIsShowDeletePicture(false);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalFile>());

		// 处方图片
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(
				"prescription");
		LocalAlbumImageHelperManager
				.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> filesss = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();
		prescriptionPhotoView.setData(filesss, false);
		prescriptionPhotoView.setIsShowDeletePicture(false);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalFile>());

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_case_patient_detial);
		TitleBarHelper.setupTitleWithRightText(this, "病历详情", "",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
					@Override
					protected void onRightClick() {
						super.onRightClick();
					}
				});

		hospitalText = (TextView) this.findViewById(R.id.hospital_text);
		departmentText = (TextView) this.findViewById(R.id.department_text);
		doctorText = (TextView) this.findViewById(R.id.doctor_text);
		dateText = (TextView) this.findViewById(R.id.date_text);
		addressText = (TextView) this
				.findViewById(R.id.tv_case_patient_adress_text);
		nameText = (TextView) this.findViewById(R.id.tv_case_patient_name_text);
		birthdayText = (TextView) this
				.findViewById(R.id.tv_case_patient_brithday_text);
		currentHistoryText = (TextView) this
				.findViewById(R.id.cur_disease_history_text);
		sexText = (TextView) this.findViewById(R.id.tv_case_patient_sex_text);
		pastHistoryText = (TextView) this
				.findViewById(R.id.disease_history_text);
		editDoctorIcon = (ImageView) this.findViewById(R.id.edit_doctor_id);
		casePhotoView = (PhotoSelectView) this
				.findViewById(R.id.select_photo_view);
		// Each photo view gets the same key that loadPhotos and the fetch callback use for it,
		// with room for at most 5 images.
		casePhotoView.setType("case");
		casePhotoView.setMaxSize(5);
		checkResultPhotoView = (PhotoSelectView) this
				.findViewById(R.id.select_photo_view1);
		checkResultPhotoView.setType("checkresult");
		checkResultPhotoView.setMaxSize(5);

		prescriptionPhotoView = (PhotoSelectView) this
				.findViewById(R.id.select_photo_view2);
		prescriptionPhotoView.setType("prescription");
		prescriptionPhotoView.setMaxSize(5);
		pharmacyList = (MyListView) this.findViewById(R.id.pharmacy_list_id);

		type = getIntent().getIntExtra("type", -1);
		// Hiding the title action, turning off clicks and hiding the edit icon keep the screen
		// read-only.
		this.findViewById(R.id.common_title_right_view).setVisibility(View.GONE);

		hospitalText.setClickable(false);
		doctorText.setClickable(false);
		dateText.setClickable(false);
		currentHistoryText.setClickable(false);
		pastHistoryText.setClickable(false);
		editDoctorIcon.setVisibility(View.GONE);

		// An "id" of 0 or no id skips the request. The fields then keep their layout text and the
		// photo groups show only what the helpers already hold.
		caseId = getIntent().getIntExtra("id", 0);
		if (caseId != 0) {
			final ProgressDialog2 progressDialog = new ProgressDialog2(this,
					getResources().getString(R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(this));
			progressDialog.show();

			// The request is sent with the case id, and the result arrives as a Casedetail through
			// CaseDetailCallback.
			PersonalManager.getInstance().submitPatientTask(caseId,
					new CaseDetailCallback() {

						@Override
						public void onResult(
								final RequestContentResult<Casedetail> userTaskList) {
							// Posted to the UI thread because every step sets views.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (userTaskList.getResultCode()
											.isSuccess()) {
										if (userTaskList.getResultCode()
												.isSuccess()
												&& userTaskList.getContent() != null) {
											caseDetail = userTaskList
													.getContent();
											if (caseDetail != null) {
												nameText.setText(caseDetail
														.getName());
												sexText.setText(caseDetail
														.getSex() == 0 ? "男"
														: "女");
												addressText.setText(caseDetail
														.getAddress());

												String mmonth = String
														.valueOf(caseDetail
																.getBmonth());
												// Pads one-digit months and days, so year 1990,
												// month 3 and day 12 show as "1990-03-12".
												if (caseDetail.getBmonth() <= 9) {
													mmonth = "0" + mmonth;
												}
												String dday = String
														.valueOf(caseDetail
																.getBday());
												if (caseDetail.getBday() <= 9) {
													dday = "0" + dday;
												}

												birthdayText.setText(caseDetail
														.getByear()
														+ "-"
														+ mmonth
														+ "-"
														+ dday);
												// The hospital, department, selected department and
												// doctor objects are rebuilt from the case's ids and
												// names.
												hospitalInfo = new HospitalInfo();
												hospitalInfo
														.setDep_name(caseDetail
																.getDoctor_hospital_name());
												hospitalInfo
														.setDep_id(caseDetail
																.getDoctor_hospital_id());
												hospitalText
														.setText(caseDetail
																.getDoctor_hospital_name());

												department = new PwEyWkDepartment();
												departmentText
														.setText(caseDetail
																.getDepartment_name());
												department
														.setName(caseDetail
																.getDepartment_name());
												department
														.setId(caseDetail
																.getDepartment_id());

												doctorInfo = new PwEyDoctorInfo();
												doctorText.setText(caseDetail
														.getDoctor_name());
												doctorInfo
														.setComm_user_id(String
																.valueOf(caseDetail
																		.getDoctor_id()));
												doctorInfo
														.setName(caseDetail
																.getDoctor_name());
												departmentText
														.setText(caseDetail
																.getDepartment_name());
												selectedDepartment = new PwEyWkDepartment();
												selectedDepartment
														.setId(caseDetail
																.getDepartment_id());
												selectedDepartment
														.setName(caseDetail
																.getDepartment_name());
												// Fields with a null value keep the text the layout
												// already has.
												if (caseDetail.getCase_time() != null) {
													dateText.setText(caseDetail
															.getCase_time());
												}
												if (caseDetail.getNow_illness() != null) {
													currentHistoryText
															.setText(caseDetail
																	.getHistory_illness());
												}
												if (caseDetail.getOld_illness() != null) {
													pastHistoryText
															.setText(caseDetail
																	.getOld_illness());
												}
												// 病历图片
												List<PwEyIllnessCaseImage> files = caseDetail
														.getImage_case();
												// Each server image becomes a LocalFile carrying the
												// same three URLs.
												List<LocalFile> slectedItems = new ArrayList<LocalFile>();
												// A null image list from the server leaves that
												// group empty.
												if (files != null) {
												for (PwEyIllnessCaseImage file : files) {
													LocalFile f = new LocalFile();
													f.setImage_url(file
															.getImage_url());
													f.setImage_url_10(file
															.getImage_url_10());
													f.setImage_url_20(file
															.getImage_url_20());
													slectedItems.add(f);
												}
												}
												// Replaces the "case" submit items, so photos from
												// an earlier case are not kept.
												LocalAlbumImageHelperManager
														.getInstance()
														.createIfNotExsitAndGetHelper(
																"case")
														.setSubmitItems(
																slectedItems);

												// 检查图片
												List<PwEyIllnessCaseImage> checkfiles = caseDetail
														.getImage_result();
												List<LocalFile> checkselectedItems = new ArrayList<LocalFile>();
												if (checkfiles != null) {
												for (PwEyIllnessCaseImage file : checkfiles) {
													LocalFile f = new LocalFile();
													f.setImage_url(file
															.getImage_url());
													f.setImage_url_10(file
															.getImage_url_10());
													f.setImage_url_20(file
															.getImage_url_20());
													checkselectedItems.add(f);
												}
												}
												LocalAlbumImageHelperManager
														.getInstance()
														.createIfNotExsitAndGetHelper(
																"checkresult")
														.setSubmitItems(
																checkselectedItems);

												// 处方图片
												List<PwEyIllnessCaseImage> prescriptionfiles = caseDetail
														.getImage_prescription();
												List<LocalFile> prescriptionslectedItems = new ArrayList<LocalFile>();
												if (prescriptionfiles != null) {
													for (PwEyIllnessCaseImage file : prescriptionfiles) {
														LocalFile f = new LocalFile();
														f.setImage_url(file
																.getImage_url());
														f.setImage_url_10(file
																.getImage_url_10());
														f.setImage_url_20(file
																.getImage_url_20());
														prescriptionslectedItems
																.add(f);
													}
													// The "prescription" helper is only set when the
													// server list is non-null.
													LocalAlbumImageHelperManager
															.getInstance()
															.createIfNotExsitAndGetHelper(
																	"prescription")
															.setSubmitItems(
																	prescriptionslectedItems);
												}

												// Must run after all setSubmitItems calls so the
												// views pick up the fetched images; the onResume
												// call ran before the data arrived.
												loadPhotos();

											}
										}

									} else {
										// On failure only a toast is shown, and the views keep
										// their layout text.
										showToast(ErrorMessageHelper
												.getErrorMessage(userTaskList));

									}
									// Dismissed after both the success path and the failure path.
									progressDialog.dismiss();
								}
							});
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		// Clears all three shared helpers, so the next screen that uses these keys starts without
		// this case's photos.
		super.onDestroy();
		// clear
		LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult",
				"prescription");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first resume too, before the fetch returns, and again on each return from
		// another screen.
		loadPhotos();
	}
}
