/*
 * Shows one stored illness case. onCreate reads the static caseInfo, fills the text fields and
 * turns each medicine into a row for a SimpleModeAdapter. It also turns the case, check-result and
 * prescription image lists into LocalFile items, which become the submit lists of three
 * LocalImageHelper instances under the keys case, checkresult and prescription. onResume then
 * works key by key: it merges each helper's checked items into its submit list, hands that list to
 * the matching PhotoSelectView and empties the checked list. onDestroy clears all three helpers.
 */
package com.belvimex.xy.doctor.ui.cell.patient.pcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfo;
import com.belvimex.xy.common.engine.hospital.bean.PwEyDepartmentToDisease;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCaseMedicine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CellCaseDetial extends CellXiaojingBase implements
		View.OnClickListener, OnWheelChangedListener {

	private PwEyWkHospital hospital;
	private PwEyWkDepartment department;
	private PwEyWkDepartment doctorDepartment;
	private PwEyDoctorInfo doctor;
	private PwEyDepartmentToDisease disease;

	/**
	 * Each of the three photo views is tied to one helper key: case, checkresult and prescription.
	 */
	PhotoSelectView photoView;
	PhotoSelectView checkResultPhotoView;
	PhotoSelectView prescriptionPhotoView;

	/**
	 * Starts empty; onCreate swaps in the case's own list when it has one, so when it has none the
	 * row loop runs zero times.
	 */
	List<PwEyIllnessCaseMedicine> medicines = new CopyOnWriteArrayList<PwEyIllnessCaseMedicine>();

	private TextView hospitalText;
	private TextView departmentText;
	private TextView doctorText;
	private TextView diseaseText;
	private TextView doctorDepartmentText;
	private TextView dateText;

	private TextView curDiseaseHistoryText;
	private TextView diseaseHistoryText;
	private TextView allergyHistoryText;
	private MyListView medicineList;
	/**
	 * Read once in onCreate, so it must be assigned before the screen is created; null skips all
	 * filling and leaves every view at its layout default. Being static, the value stays set after
	 * this screen closes.
	 */
	public static PwEyIllnessCase caseInfo;
	/**
	 * Type 2 passes false to each photo view's setData and delete switch, and any other value
	 * turns both on; nothing in this class changes it.
	 */
	public int type = 2;
	SimpleModeAdapter medicineAdapter;
	private List<RowModel> medicineItems = new ArrayList<RowModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_case_detial);
		// The right title text is empty and its callback only defers to the base class; the right
		// view is also hidden below.
		TitleBarHelper.setupTitleWithRightText(this, "病历详情", "",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {

					@Override
					protected void onRightClick() {
						super.onRightClick();
					}
				});

		hospitalText = (TextView) findViewById(R.id.hospital_text);
		departmentText = (TextView) findViewById(R.id.department_text);
		doctorText = (TextView) findViewById(R.id.doctor_text);
		dateText = (TextView) findViewById(R.id.date_text);
		diseaseText = (TextView) findViewById(R.id.disease_text);
		doctorDepartmentText = (TextView) findViewById(R.id.doctor_department_text);
		curDiseaseHistoryText = (TextView) findViewById(R.id.cur_disease_history_text);
		diseaseHistoryText = (TextView) findViewById(R.id.disease_history_text);
		allergyHistoryText = (TextView) findViewById(R.id.allergy_history_text);

		// Listeners are attached here and clickable is cleared further down; since onClick has
		// only a default case, a click would do nothing either way.
		hospitalText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		doctorText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		diseaseText.setOnClickListener(this);
		doctorDepartmentText.setOnClickListener(this);
		curDiseaseHistoryText.setOnClickListener(this);
		diseaseHistoryText.setOnClickListener(this);
		allergyHistoryText.setOnClickListener(this);

		photoView = (PhotoSelectView) findViewById(R.id.select_photo_view);
		photoView.setType("case");
		// Each photo view gets a maximum size of five.
		photoView.setMaxSize(5);

		checkResultPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view1);
		checkResultPhotoView.setType("checkresult");
		checkResultPhotoView.setMaxSize(5);

		prescriptionPhotoView = (PhotoSelectView) findViewById(R.id.select_photo_view2);
		prescriptionPhotoView.setType("prescription");
		prescriptionPhotoView.setMaxSize(5);
		medicineList = (MyListView) findViewById(R.id.pharmacy_list_id);
		// A long press only shows a toast and returns false, so the event is reported as not
		// consumed.
		medicineList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Toast.makeText(CellCaseDetial.this, "长按删除", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		});

		findViewById(R.id.common_title_right_view).setVisibility(View.GONE);
		// setOnClickListener marks a view clickable, so this must come after the listener calls
		// above; moved before them, every field would become clickable again.
		hospitalText.setClickable(false);
		departmentText.setClickable(false);
		diseaseText.setClickable(false);
		doctorText.setClickable(false);
		doctorDepartmentText.setClickable(false);
		dateText.setClickable(false);
		curDiseaseHistoryText.setClickable(false);
		diseaseHistoryText.setClickable(false);
		allergyHistoryText.setClickable(false);

		if (caseInfo != null) {

			// Each bean is rebuilt from the case's flat fields by copying a name and an id, while
			// the matching text view shows the name.
			hospital = new PwEyWkHospital();
			hospital.setName(caseInfo.getDoctor_hospital_name());
			hospital.setId(caseInfo.getDoctor_hospital_id());
			hospitalText.setText(caseInfo.getDoctor_hospital_name());

			department = new PwEyWkDepartment();
			departmentText.setText(caseInfo.getDepartment_name());
			department.setName(caseInfo.getDepartment_name());
			department.setId(caseInfo.getDepartment_id());

			disease = new PwEyDepartmentToDisease();
			diseaseText.setText(caseInfo.getDisease_name());
			disease.setDisease_id(caseInfo.getDisease_id());
			disease.setDisease_name(caseInfo.getDisease_name());

			doctor = new PwEyDoctorInfo();
			doctorText.setText(caseInfo.getDoctor_name());
			doctor.setId(caseInfo.getDoctor_id());
			doctor.setName(caseInfo.getDoctor_name());

			doctorDepartmentText.setText(caseInfo.getDoctor_department_name());
			doctorDepartment = new PwEyWkDepartment();
			doctorDepartment.setId(caseInfo.getDoctor_department_id());
			doctorDepartment.setName(caseInfo.getDepartment_name());

			// The four free-text fields are set only when non-null; otherwise the layout's own
			// text stays.
			if (caseInfo.getCase_time() != null) {
				dateText.setText(caseInfo.getCase_time());
			}
			if (caseInfo.getNow_illness() != null) {
				curDiseaseHistoryText.setText(caseInfo.getNow_illness());
			}
			if (caseInfo.getOld_illness() != null) {
				diseaseHistoryText.setText(caseInfo.getOld_illness());
			}
			if (caseInfo.getAllergic() != null) {
				allergyHistoryText.setText(caseInfo.getAllergic());
			}

			// The case's list is used by reference, not copied.
			if (caseInfo.getMedicines() != null) {
				medicines = caseInfo.getMedicines();
			}

			// Cleared first so that rows from an earlier fill are not doubled.
			medicineItems.clear();

			// Each medicine becomes one row of the pharmacy item layout with four items: name,
			// dosage, picture URL and maker, each bound to a view id.
			for (PwEyIllnessCaseMedicine itemModel : medicines) {
				RowModel row = new RowModel();
				row.setLayoutId(R.layout.item_pharmacy_list);
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem drugName = new TextItem();
				drugName.setViewId(R.id.drug_name_content);
				drugName.setText(itemModel.getMedicine_name());
				items.add(drugName);

				TextItem unseLevel = new TextItem();
				unseLevel.setViewId(R.id.use_level_content);
				// Prefixing an empty string turns the dosage into text whatever its type.
				unseLevel.setText("" + itemModel.getUsage_dosage());
				items.add(unseLevel);

				ImageItem pictureImg = new ImageItem();
				pictureImg.setViewId(R.id.iv_photo);
				// ImageSource is an inner class, so it is created through the ImageItem instance
				// that will hold it.
				ImageItem.ImageSource imgSoure = pictureImg.new ImageSource();
				imgSoure.setUrl(itemModel.getPic_url());
				pictureImg.setSource(imgSoure);
				items.add(pictureImg);

				TextItem mannufacture = new TextItem();
				mannufacture.setViewId(R.id.manufacturers_content);
				mannufacture.setText(itemModel.getFactory_name());
				items.add(mannufacture);

				row.setItems(items);
				medicineItems.add(row);
			}

			// onCreate builds the adapter on first use; the notify branch runs only if an adapter
			// already exists.
			if (medicineAdapter == null) {
				medicineAdapter = new SimpleModeAdapter(this, medicineItems,
						null);
				medicineList.setAdapter(medicineAdapter);
			} else {
				medicineAdapter.notifyDataSetChanged();
			}

			// Unlike medicines, the three image lists are looped over with no null check, so each
			// must be non-null, though an empty list is fine.
			List<PwEyIllnessCaseImage> cases = caseInfo.getImage_case();
			List<LocalFile> casese = new ArrayList<LocalImageHelper.LocalFile>();
			for (PwEyIllnessCaseImage item : cases) {
				// Only the three URL fields are copied into each LocalFile.
				LocalFile bean = new LocalImageHelper.LocalFile();
				bean.setImage_url(item.getImage_url());
				bean.setImage_url_10(item.getImage_url_10());
				bean.setImage_url_20(item.getImage_url_20());
				casese.add(bean);
			}
			LocalImageHelper caseLocal = LocalAlbumImageHelperManager
					.getInstance().createIfNotExsitAndGetHelper("case");
			// The converted list becomes the case helper's submit list, which onResume later shows
			// in photoView; the other two lists follow the same path under their own keys.
			caseLocal.setSubmitItems(casese);

			List<PwEyIllnessCaseImage> results = caseInfo.getImage_result();
			List<LocalFile> resultse = new ArrayList<LocalImageHelper.LocalFile>();
			for (PwEyIllnessCaseImage item : results) {
				LocalFile bean = new LocalImageHelper.LocalFile();
				bean.setImage_url(item.getImage_url());
				bean.setImage_url_10(item.getImage_url_10());
				bean.setImage_url_20(item.getImage_url_20());
				resultse.add(bean);
			}
			LocalImageHelper resultLocal = LocalAlbumImageHelperManager
					.getInstance().createIfNotExsitAndGetHelper("checkresult");
			resultLocal.setSubmitItems(resultse);

			List<PwEyIllnessCaseImage> prescriptions = caseInfo
					.getImage_prescription();
			List<LocalFile> prescriptionse = new ArrayList<LocalImageHelper.LocalFile>();
			for (PwEyIllnessCaseImage item : prescriptions) {
				LocalFile bean = new LocalImageHelper.LocalFile();
				bean.setImage_url(item.getImage_url());
				bean.setImage_url_10(item.getImage_url_10());
				bean.setImage_url_20(item.getImage_url_20());
				prescriptionse.add(bean);
			}
			LocalImageHelper prescriptionLocal = LocalAlbumImageHelperManager
					.getInstance()
					.createIfNotExsitAndGetHelper("prescription");
			prescriptionLocal.setSubmitItems(prescriptionse);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three keys are cleared so that a later case screen does not start with this case's
		// pictures.
		LocalAlbumImageHelperManager.getInstance().clear("case", "checkresult",
				"prescription");
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Both listener switches hold only a default case, so wheel changes and clicks have no
		// effect.
		switch (wheel.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each of the three blocks names its key first and then uses getCunrrentTypeHelper, so the
		// key call must stay at the head of its block. On the first resume this shows the images
		// that onCreate stored.
		LocalAlbumImageHelperManager
				.getInstance().createIfNotExsitAndGetHelper("case");
		// Checked items are appended to the submit list without removing duplicates; with 2
		// submitted and 1 checked, the view gets 3.
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems0 = LocalAlbumImageHelperManager
				.getInstance().getCunrrentTypeHelper().getSubmitItems();
		// type == 2 ? false : true is the same as type != 2, so with the default type both flags
		// are false.
		photoView.setData(submitItems0, type == 2 ? false : true);
		photoView.setIsShowDeletePicture(type == 2 ? false : true);
		// Resetting the checked list to an empty one stops the next resume from appending the same
		// items again.
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());

		LocalAlbumImageHelperManager
				.getInstance().createIfNotExsitAndGetHelper("checkresult");
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems = LocalAlbumImageHelperManager
				.getInstance().getCunrrentTypeHelper().getSubmitItems();
		checkResultPhotoView.setData(submitItems, type == 2 ? false : true);
		checkResultPhotoView.setIsShowDeletePicture(type == 2 ? false : true);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());

		LocalAlbumImageHelperManager
				.getInstance().createIfNotExsitAndGetHelper("prescription");
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems2 = LocalAlbumImageHelperManager
				.getInstance().getCunrrentTypeHelper().getSubmitItems();
		prescriptionPhotoView.setData(submitItems2, type == 2 ? false : true);
		prescriptionPhotoView.setIsShowDeletePicture(type == 2 ? false : true);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());
	}
}
