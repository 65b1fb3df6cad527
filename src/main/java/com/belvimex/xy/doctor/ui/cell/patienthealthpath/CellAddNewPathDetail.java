/*
 * Hosts one screen for viewing, editing or creating a rehabilitation path made of three plan
 * sections (drug, check and feedback) plus a list of custom items. onCreate reads the path ids,
 * pathType and updateMode from the launching intent, and for pathType 0 and 2 it loads the
 * existing sections through HealthPathManager, keeping working copies next to baselines that hold
 * cloned items. Picker and editor activities started from onClick and the row listeners answer
 * through onActivityResult by request codes 0 to 9. Those results change the plan lists, keep each
 * section's item_arr in step with its list, and rebuild rows through the build and bind methods.
 * Saving, from the title bar's right text or the back-press confirmation, fills rehabInfo and
 * calls updatePathRequest for pathType 0 or createPathRequest for 2 and 3; updateMode 0 makes the
 * screen read only.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.callback.RehabilitationChildCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Other;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlanInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DefaultHealthBaseInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Feedback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.FeedbackInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationChildInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener for the section header rows, the name row and the group
 * row; all other clicks go through per-list ItemListeners built in the bind methods. The anonymous
 * callbacks read and replace the fields below directly, so every field is shared state between the
 * title bar, the dialogs, the result handler and the lists.
 */
public class CellAddNewPathDetail extends CellXiaojingBase implements
		View.OnClickListener {
	/**
	 * Tapping this header opens the drug plan picker with request code 1; in read-only mode after
	 * a load it is made unclickable.
	 */
	private RelativeLayout drugPlanRow;
	private MyListView drugPlanList;
	private SimpleModeAdapter drugPlanAdapter;
	/**
	 * The section range last returned by a drug picker or editor; it is copied both into
	 * drugStartText/drugEndText and into drugRehabInfo, and the on-screen text is what gets passed
	 * back to the next picker.
	 */
	private String drugStartTime;
	private String drugEndTime;
	RelativeLayout drugStartRow, drugEndRow;
	TextView drugStartText, drugEndText;

	private RelativeLayout checkRow;
	private SimpleModeAdapter checkPlanAdapter;
	private MyListView checkPlanList;
	private String checkStartTime;
	private String checkEndTime;
	RelativeLayout checkStartRow, checkEndRow;
	/**
	 * Shared by all four lists' delete confirmations, so the anonymous listener can dismiss
	 * whichever dialog was opened last.
	 */
	ConfirmDialog confirmDialog;
	/**
	 * 0 means read only: the title gets no right text, header rows stop responding after a load,
	 * add and delete icons are hidden, and taps on drug, check and feedback rows only show a
	 * toast. Any other value enables editing and saving.
	 */
	private int updateMode;
	private TextView otherEndText;
	View feedbackLine, drugLine, checkLine;
	TextView checkStartText, checkEndText;
	private RelativeLayout feedbackRow;
	private MyListView feedbackList;
	private SimpleModeAdapter feedbackAdapter;
	private String feedbackStartTime;
	private String feedbackEndTime;
	RelativeLayout feedbackStartRow, feedbackEndRow;
	TextView feedbackStartText, feedbackEndText;
	private RelativeLayout otherRow;
	private MyListView otherList;
	private SimpleModeAdapter otherAdapter;
	private String otherStartTime;
	private String otherEndTime;
	private RelativeLayout otherStartRow;
	private RelativeLayout otherEndRow;
	private TextView otherStartText;
	ImageView drugAddIcon, checkAddIcon, feedbackAddIcon;
	private RelativeLayout pathNameRow;
	TextView pathNameText;
	/**
	 * Baseline for the name check on back press; set only after a successful load, so it stays
	 * null for pathType 3 and is compared as an empty string.
	 */
	String originalPathName;
	private RelativeLayout groupRow;
	TextView groupText;
	/**
	 * initialDugName keeps the group name from the intent untouched, as the pathType 0 baseline,
	 * while dugName is what gets shown.
	 */
	String pathName, initialDugName;
	/**
	 * The request body; its ids, name and rpp_plan are rewritten on every save attempt, so it
	 * never holds anything the screen does not currently show.
	 */
	RehabilitationInfo rehabInfo = new RehabilitationInfo();
	/**
	 * Working section objects are null while the section does not exist; each original field is
	 * the loaded baseline whose item_arr holds clones, so in-place edits of working items can be
	 * told apart from the baseline. A back press may replace a null on either side with an empty
	 * info whose rpp_type is 0.
	 */
	RehabilitationChildInfo drugRehabInfo = null;
	RehabilitationChildInfo originalDrugRehabInfo = null;
	RehabilitationChildInfo checkRehabInfo = null;
	RehabilitationChildInfo originalCheckRehabInfo = null;
	RehabilitationChildInfo feedbackRehabInfo = null;
	RehabilitationChildInfo originalFeedbackRehabInfo = null;
	/**
	 * Filled from intent extras that default to 0; dugId 0 means no group is chosen and blocks
	 * saving, and only request 9 changes it later.
	 */
	int diseaseId, departmentId, rehabPathId, dugId;
	/**
	 * 0 updates an existing path, 2 loads an existing path and saves it as a new one, and 3 starts
	 * empty and creates a new path; any other value neither loads nor saves from the back press.
	 */
	int pathType;
	String dugName;

	/**
	 * drugPlans is what the list shows; after a load it holds the very objects in drugRehabInfo's
	 * item_arr, originalDrugPlans holds their clones, pickedDrugPlans is only the last picker
	 * batch, and drugRows is rebuilt from drugPlans on every change.
	 */
	List<DrugPlan> drugPlans = new ArrayList<DrugPlan>();
	List<DrugPlan> originalDrugPlans = new ArrayList<DrugPlan>();
	private List<DrugPlan> pickedDrugPlans = new ArrayList<DrugPlan>();
	List<RowModel> drugRows = new ArrayList<RowModel>();

	List<CheckPlan> checkPlans = new ArrayList<CheckPlan>();
	List<CheckPlan> originalCheckPlans = new ArrayList<CheckPlan>();
	private List<CheckPlan> pickedCheckPlans = new ArrayList<CheckPlan>();
	List<RowModel> checkRows = new ArrayList<RowModel>();
	private CheckPlanInfo checkPlanInfo = new CheckPlanInfo();

	/**
	 * Same split as the drug lists: working items, cloned baseline, last picked batch and row
	 * models.
	 */
	List<Feedback> feedbacks = new ArrayList<Feedback>();
	List<Feedback> originalFeedbacks = new ArrayList<Feedback>();
	private List<Feedback> pickedFeedbacks = new ArrayList<Feedback>();
	List<RowModel> feedbackRows = new ArrayList<RowModel>();
	private FeedbackInfo feedbackInfo = new FeedbackInfo();

	/**
	 * Custom items; only request codes 7 and 8 and their own delete path change this list.
	 */
	private List<Other> others = new ArrayList<Other>();
	private List<Other> pickedOthers = new ArrayList<Other>();
	List<RowModel> otherRows = new ArrayList<RowModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_path_detail);
		// Every id extra defaults to 0 when missing, which for rp_id means the load below asks for
		// path 0.
		pathName = this.getIntent().getStringExtra("pathName");
		rehabPathId = this.getIntent().getIntExtra("rp_id", 0);
		departmentId = this.getIntent().getIntExtra("department_id", 0);
		diseaseId = this.getIntent().getIntExtra("disease_id", 0);
		dugId = this.getIntent().getIntExtra("dug_id", 0);
		pathType = this.getIntent().getIntExtra("type", 0);
		updateMode = this.getIntent().getIntExtra("isupdate", 0);
		dugName = this.getIntent().getStringExtra("dug_name");
		initialDugName = this.getIntent().getStringExtra("dug_name");
		feedbackLine = findViewById(R.id.feedback_line);
		drugLine = findViewById(R.id.drug_line);
		checkLine = findViewById(R.id.check_line);
		drugAddIcon = (ImageView) findViewById(R.id.img_drug_add);
		checkAddIcon = (ImageView) findViewById(R.id.img_check_add);
		feedbackAddIcon = (ImageView) findViewById(R.id.img_feedback_add);
		pathNameRow = (RelativeLayout) findViewById(R.id.rl_path_name);
		pathNameRow.setOnClickListener(this);
		pathNameText = (TextView) findViewById(R.id.tv_path_name);
		groupRow = (RelativeLayout) findViewById(R.id.rl_patients_group);
		groupRow.setOnClickListener(this);
		groupText = (TextView) findViewById(R.id.tv_patients_group);
		otherStartRow = (RelativeLayout) findViewById(R.id.rl_other_starttime);
		otherEndRow = (RelativeLayout) findViewById(R.id.rl_other_endtime);
		otherStartText = (TextView) findViewById(R.id.tv_other_starttime);
		otherEndText = (TextView) findViewById(R.id.tv_other_endtime);
		otherList = (MyListView) findViewById(R.id.my_other_list);
		otherRow = (RelativeLayout) findViewById(R.id.rl_other);
		otherRow.setOnClickListener(this);
		feedbackStartRow = (RelativeLayout) findViewById(R.id.rl_feedback_starttime);
		feedbackEndRow = (RelativeLayout) findViewById(R.id.rl_feedback_endtime);
		feedbackStartText = (TextView) findViewById(R.id.tv_feedback_starttime);
		feedbackEndText = (TextView) findViewById(R.id.tv_feedback_endtime);
		feedbackList = (MyListView) findViewById(R.id.my_feedback_list);
		feedbackRow = (RelativeLayout) findViewById(R.id.rl_feedback);
		feedbackRow.setOnClickListener(this);
		checkStartRow = (RelativeLayout) findViewById(R.id.rl_check_starttime);
		checkEndRow = (RelativeLayout) findViewById(R.id.rl_check_endtime);
		checkStartText = (TextView) findViewById(R.id.tv_check_starttime);
		checkEndText = (TextView) findViewById(R.id.tv_check_endtime);
		checkPlanList = (MyListView) findViewById(R.id.my_check_list);
		checkRow = (RelativeLayout) findViewById(R.id.rl_check);
		checkRow.setOnClickListener(this);
		drugStartRow = (RelativeLayout) findViewById(R.id.rl_drug_starttime);
		drugEndRow = (RelativeLayout) findViewById(R.id.rl_drug_endtime);
		drugStartText = (TextView) findViewById(R.id.tv_drug_starttime);
		drugEndText = (TextView) findViewById(R.id.tv_drug_endtime);
		drugPlanList = (MyListView) findViewById(R.id.my_drugplan_list);
		drugPlanRow = (RelativeLayout) findViewById(R.id.rl_drugplan);
		drugPlanRow.setOnClickListener(this);

		// Read-only title: empty right text, and the right click only calls through to super, so
		// nothing can be submitted.
		if (updateMode == 0) {
			TitleBarHelper.setupTitleWithRightText(this, pathName, "",
					new TitleBarCallback() {

						@Override
						protected void onBackClick(Activity activity) {
							CellAddNewPathDetail.this.finish();
						}

						@Override
						protected void onRightClick() {
							super.onRightClick();
						}

					});
		} else {
			// Editable title: the right text starts the save in onRightClick and the back arrow
			// compares the screen against the baselines first.
			TitleBarHelper.setupTitleWithRightText(this, pathName, "提交",
					new TitleBarCallback() {

						// Leaving with unsaved changes asks whether to save them first
						@Override
						protected void onBackClick(Activity activity) {
							// Starts true and becomes false as soon as any difference is found; on
							// a difference the activity stays open behind the confirm dialog
							// instead of finishing.
							boolean unchanged = true;
							// For an existing path, the name, the group text and each of the three
							// sections are compared with what was loaded.
							if (pathType == 0) {
								// A null baseline name counts as empty, so with no loaded name any
								// typed name counts as a change.
								if (!(originalPathName == null ? "" : originalPathName).equals(pathNameText
										.getText().toString())) {
									showUpdateConfirmDialog();
									unchanged = false;
								}
								// Compares the shown group name with the one the intent carried,
								// so picking another group through request 9 counts as a change.
								if (!initialDugName.equals(groupText.getText()
										.toString())) {
									showUpdateConfirmDialog();
									unchanged = false;
								}
								// If only one side of a pair exists, it is replaced by an empty
								// info so equals can run on two objects; for example a drug
								// section added in this session is compared with a blank baseline
								// and so counts as changed.
								if (drugRehabInfo != null
										|| originalDrugRehabInfo != null) {
									if (drugRehabInfo == null) {
										drugRehabInfo = new RehabilitationChildInfo();
									}
									if (originalDrugRehabInfo == null) {
										originalDrugRehabInfo = new RehabilitationChildInfo();
									}
									// Relies on RehabilitationChildInfo.equals, defined in that
									// class; because the baseline items are clones, a plan edited
									// in place through request 2 can differ from its baseline
									// copy.
									if (!drugRehabInfo
											.equals(originalDrugRehabInfo)) {
										showUpdateConfirmDialog();
										unchanged = false;
									}
								}
								if (checkRehabInfo != null
										|| originalCheckRehabInfo != null) {
									if (checkRehabInfo == null) {
										checkRehabInfo = new RehabilitationChildInfo();
									}
									if (originalCheckRehabInfo == null) {
										originalCheckRehabInfo = new RehabilitationChildInfo();
									}
									if (!checkRehabInfo
											.equals(originalCheckRehabInfo)) {
										showUpdateConfirmDialog();
										unchanged = false;
									}
								}
								if (feedbackRehabInfo != null
										|| originalFeedbackRehabInfo != null) {
									if (feedbackRehabInfo == null) {
										feedbackRehabInfo = new RehabilitationChildInfo();
									}
									if (originalFeedbackRehabInfo == null) {
										originalFeedbackRehabInfo = new RehabilitationChildInfo();
									}
									if (!feedbackRehabInfo
											.equals(originalFeedbackRehabInfo)) {
										showUpdateConfirmDialog();
										unchanged = false;
									}
								}
								if (feedbackRehabInfo != null) {
									RehabilitationChildInfo original = originalFeedbackRehabInfo;
								}
								if (checkRehabInfo != null) {
									RehabilitationChildInfo original = originalCheckRehabInfo;
								}
								if (drugRehabInfo != null) {
									RehabilitationChildInfo original = originalDrugRehabInfo;
								}
								// Leaves without any prompt only when none of the checks above
								// found a difference.
								if (unchanged) {
									CellAddNewPathDetail.this.finish();
								}
							} else if (pathType == 3) {
								if (rehabInfo != null) {
									if (rehabInfo.getDug_id() == 0
											&& rehabInfo.getDepartment_id() == 0
											&& rehabInfo.getDisease_id() == 0
											&& rehabInfo.getRp_id() == 0
											&& pathNameText.getText()
													.toString().equals("")
											&& drugPlans.size() == 0
											&& checkPlans.size() == 0
											&& feedbacks.size() == 0) {
										CellAddNewPathDetail.this.finish();
									} else {
										// Mirrors the save step so rehabInfo is current while the
										// dialog is up; fillRehabInfoForSave refills it anyway
										// when the dialog is confirmed.
										rehabInfo.setDepartment_id(departmentId);
										rehabInfo.setDisease_id(diseaseId);
										rehabInfo.setRp_id(rehabPathId);
										if (dugId != 0) {
											rehabInfo.setDug_id(dugId);
										}
										if (!pathNameText.getText().toString()
												.equals("")) {
											rehabInfo.setRp_name(pathNameText
													.getText().toString());
										}
										// A fresh list each time keeps repeated back presses from
										// adding the same sections twice.
										rehabInfo
												.setRpp_plan(new ArrayList<RehabilitationChildInfo>());
										// rpp_type 0 marks a placeholder section, such as the
										// empty info made by the null normalisation above, so only
										// sections set to 1, 2 or 3 are sent.
										if (drugRehabInfo != null
												&& drugRehabInfo.getRpp_type() != 0) {
											rehabInfo.getRpp_plan().add(
													drugRehabInfo);
										}
										if (checkRehabInfo != null
												&& checkRehabInfo.getRpp_type() != 0) {
											rehabInfo.getRpp_plan().add(
													checkRehabInfo);
										}
										if (feedbackRehabInfo != null
												&& feedbackRehabInfo
														.getRpp_type() != 0) {
											rehabInfo.getRpp_plan().add(
													feedbackRehabInfo);
										}
										showCreateConfirmDialog();
									}
								}
							} else if (pathType == 2) {
								if (!(originalPathName == null ? "" : originalPathName).equals(pathNameText
										.getText().toString())) {
									showCreateConfirmDialog();
									unchanged = false;
								}
								if (!groupText.getText().toString().equals("")) {
									showCreateConfirmDialog();
									unchanged = false;
								}
								if (drugRehabInfo != null
										|| originalDrugRehabInfo != null) {
									if (drugRehabInfo == null) {
										drugRehabInfo = new RehabilitationChildInfo();
									}
									if (originalDrugRehabInfo == null) {
										originalDrugRehabInfo = new RehabilitationChildInfo();
									}
									if (!drugRehabInfo
											.equals(originalDrugRehabInfo)) {
										showCreateConfirmDialog();
										unchanged = false;
									}
								}
								if (checkRehabInfo != null
										|| originalCheckRehabInfo != null) {
									if (checkRehabInfo == null) {
										checkRehabInfo = new RehabilitationChildInfo();
									}
									if (originalCheckRehabInfo == null) {
										originalCheckRehabInfo = new RehabilitationChildInfo();
									}
									if (!checkRehabInfo
											.equals(originalCheckRehabInfo)) {
										showCreateConfirmDialog();
										unchanged = false;
									}
								}
								if (feedbackRehabInfo != null
										|| originalFeedbackRehabInfo != null) {
									if (feedbackRehabInfo == null) {
										feedbackRehabInfo = new RehabilitationChildInfo();
									}
									if (originalFeedbackRehabInfo == null) {
										originalFeedbackRehabInfo = new RehabilitationChildInfo();
									}
									if (!feedbackRehabInfo
											.equals(originalFeedbackRehabInfo)) {
										showCreateConfirmDialog();
										unchanged = false;
									}
								}
								if (feedbackRehabInfo != null) {
									RehabilitationChildInfo original = originalFeedbackRehabInfo;
								}
								if (checkRehabInfo != null) {
									RehabilitationChildInfo original = originalCheckRehabInfo;
								}
								if (drugRehabInfo != null) {
									RehabilitationChildInfo original = originalDrugRehabInfo;
								}
								if (unchanged) {
									CellAddNewPathDetail.this.finish();
								}
							}
						}

						@Override
						protected void onRightClick() {
							// Order of the checks: ids are always copied first, then a group is
							// required, then a name, then the sections are packed and the drug
							// dates checked, and only then is the request sent.
							super.onRightClick();
							rehabInfo.setDepartment_id(departmentId);
							rehabInfo.setDisease_id(diseaseId);
							rehabInfo.setRp_id(rehabPathId);
							// dugId 0 skips everything below and ends in the group toast in the
							// outer else.
							if (dugId != 0) {
								rehabInfo.setDug_id(dugId);

								if (!pathNameText.getText().toString().equals(
										"")) {
									rehabInfo.setRp_name(pathNameText.getText()
											.toString());
									// Rebuilt on every attempt, so a save that failed validation
									// leaves no stale sections behind.
									rehabInfo
											.setRpp_plan(new ArrayList<RehabilitationChildInfo>());
									if (drugRehabInfo != null
											&& drugRehabInfo.getRpp_type() != 0) {
										rehabInfo.getRpp_plan().add(
												drugRehabInfo);
										DrugPlan drugPlan = null;
										Date startDate = null;
										Date endDate = null;
										Date cDate = null;

										// Every drug plan is checked against the section range
										// before anything is sent; the first plan out of range
										// stops the save.
										for (int i = 0; i < drugRehabInfo
												.getItem_arr().size(); i++) {
											drugPlan = new DrugPlan();
											drugPlan = (DrugPlan) drugRehabInfo
													.getItem_arr().get(i);
											// Both the plan date and the section bounds are parsed
											// as yyyy-MM-dd, so only the day matters: with bounds
											// on day 10 and day 20, plans starting on day 10 or
											// day 20 pass and a plan starting on day 25 stops the
											// save.
											SimpleDateFormat format = new SimpleDateFormat(
													"yyyy-MM-dd");

											try {
												cDate = format
														.parse(drugPlan
																.getStart_time());
												startDate = format
														.parse(drugRehabInfo
																.getStart_time());
												endDate = format
														.parse(drugRehabInfo
																.getEnd_time());

											} catch (ParseException e) {
												e.printStackTrace();
											}
											// Each drug plan start date must lie inside the
											// section's start and end dates, inclusive on both
											// ends. Otherwise saving stops with a toast. Dates
											// that could not be parsed are not compared.
											if (startDate == null || cDate == null
													|| endDate == null
													|| startDate.getTime() <= cDate
															.getTime()
													&& cDate.getTime() <= endDate
															.getTime()) {

											} else {
												showToast("请选择计划起止范围内的日期");
												return;
											}
										}
									}
									if (checkRehabInfo != null
											&& checkRehabInfo.getRpp_type() != 0) {
										rehabInfo.getRpp_plan().add(
												checkRehabInfo);
									}
									if (feedbackRehabInfo != null
											&& feedbackRehabInfo.getRpp_type() != 0) {
										rehabInfo.getRpp_plan().add(
												feedbackRehabInfo);
									}
									// pathType 0 sends an update; 2 and 3 both create, and
									// createPathRequest clears rp_id first.
									if (pathType == 0) {
										updatePathRequest();
									} else if (pathType == 3) {
										createPathRequest();
									} else if (pathType == 2) {
										createPathRequest();
									}
								} else {
									showToast("请填写康复路径名称");
								}

							} else {
								showToast("请选择分组");
							}
						}

					});
		}

		// Only existing paths are loaded; pathType 3 starts with every section hidden or empty.
		if (pathType == 0 || pathType == 2) {
			// Shown for the whole fetch and dismissed in the UI-thread block on both success and
			// failure.
			final ProgressDialog2 progressDialog = new ProgressDialog2(this,
					getResources()
							.getString(R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(this));
			progressDialog.show();
			HealthPathManager.getInstance().fetchRehabilitationChildren(
					rehabPathId,
					new RehabilitationChildCallback() {

						@Override
						public void onResult(
								final RequestContentResult<List<RehabilitationChildInfo>> result) {
							// The result is handled on the UI thread because the block below
							// changes views and the list fields.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										List<RehabilitationChildInfo> rehabilitationInfo = result
												.getContent();
										// Picks the sections by rpp_type, 1 drug, 2 check and 3
										// feedback; other types are skipped, and if a type
										// repeats, the later entry replaces the earlier one.
										for (int i = 0; i < rehabilitationInfo
												.size(); i++) {
											if (rehabilitationInfo.get(i)
													.getRpp_type() == 1) {
												// Working copy and baseline are separate objects
												// with the same scalar fields; the baseline gets no
												// item_arr here so that it can be filled with clones
												// below.
												originalDrugRehabInfo = new RehabilitationChildInfo();
												drugRehabInfo = new RehabilitationChildInfo();
												drugRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												drugRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												drugRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												drugRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());
												// The working section shares the item list from the
												// server result, so the plan objects placed in
												// drugPlans below are the same objects as its items.
												drugRehabInfo
														.setItem_arr(rehabilitationInfo
																.get(i)
																.getItem_arr());

												originalDrugRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												originalDrugRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												originalDrugRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												originalDrugRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());

											} else if (rehabilitationInfo.get(
													i).getRpp_type() == 2) {
												originalCheckRehabInfo = new RehabilitationChildInfo();
												checkRehabInfo = new RehabilitationChildInfo();
												checkRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												checkRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												checkRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												checkRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());
												checkRehabInfo
														.setItem_arr(rehabilitationInfo
																.get(i)
																.getItem_arr());

												originalCheckRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												originalCheckRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												originalCheckRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												originalCheckRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());

											} else if (rehabilitationInfo.get(
													i).getRpp_type() == 3) {
												originalFeedbackRehabInfo = new RehabilitationChildInfo();
												feedbackRehabInfo = new RehabilitationChildInfo();
												feedbackRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												feedbackRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												feedbackRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												feedbackRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());
												feedbackRehabInfo
														.setItem_arr(rehabilitationInfo
																.get(i)
																.getItem_arr());

												originalFeedbackRehabInfo
														.setRpp_type(rehabilitationInfo
																.get(i)
																.getRpp_type());
												originalFeedbackRehabInfo
														.setStart_time(rehabilitationInfo
																.get(i)
																.getStart_time());
												originalFeedbackRehabInfo
														.setEnd_time(rehabilitationInfo
																.get(i)
																.getEnd_time());
												originalFeedbackRehabInfo
														.setRpp_id(rehabilitationInfo
																.get(i)
																.getRpp_id());
											}
										}
										// The casts assume every item of a drug section is a
										// DrugPlan; the same holds for check and feedback sections
										// below.
										if (drugRehabInfo != null) {
											DrugPlan drugPlan = null;
											for (int i = 0; i < drugRehabInfo
													.getItem_arr().size(); i++) {
												drugPlan = new DrugPlan();
												drugPlan = (DrugPlan) drugRehabInfo
														.getItem_arr().get(i);
												// The shown list gets the shared object while the
												// baseline gets a clone, so a later in-place edit
												// changes only the working side.
												drugPlans.add(drugPlan);
												try {
													originalDrugPlans
															.add((DrugPlan) drugPlan
																	.clone());
												} catch (CloneNotSupportedException e) {
													e.printStackTrace();
												}
											}
											// The baseline's item_arr is still null at this point
											// because only the working copy received the server
											// list.
											if (originalDrugRehabInfo
													.getItem_arr() == null) {
												originalDrugRehabInfo
														.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
											}
											originalDrugRehabInfo
													.getItem_arr().addAll(
															originalDrugPlans);
										}
										if (checkRehabInfo != null) {
											CheckPlan checkPlan = null;
											for (int i = 0; i < checkRehabInfo
													.getItem_arr().size(); i++) {
												checkPlan = new CheckPlan();
												checkPlan = (CheckPlan) checkRehabInfo
														.getItem_arr().get(i);
												checkPlans.add(checkPlan);
												try {
													originalCheckPlans
															.add((CheckPlan) checkPlan
																	.clone());
												} catch (CloneNotSupportedException e) {
													e.printStackTrace();
												}
											}
											if (originalCheckRehabInfo
													.getItem_arr() == null) {
												originalCheckRehabInfo
														.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
											}

											originalCheckRehabInfo
													.getItem_arr().addAll(
															originalCheckPlans);
										}
										if (feedbackRehabInfo != null) {
											Feedback feedback = null;
											for (int i = 0; i < feedbackRehabInfo
													.getItem_arr().size(); i++) {
												feedback = new Feedback();
												feedback = (Feedback) feedbackRehabInfo
														.getItem_arr().get(i);
												feedbacks.add(feedback);
												try {
													originalFeedbacks
															.add((Feedback) feedback
																	.clone());
												} catch (CloneNotSupportedException e) {
													e.printStackTrace();
												}
											}
											if (originalFeedbackRehabInfo
													.getItem_arr() == null) {
												originalFeedbackRehabInfo
														.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
											}
											originalFeedbackRehabInfo
													.getItem_arr().addAll(
															originalFeedbacks);
										}

										// The name baseline is set only after a successful load,
										// so a failed load leaves it null.
										pathNameText.setText(pathName);
										originalPathName = pathName;
										groupText.setText(dugName);
										// A section's separator line and date rows are shown only
										// when that section was loaded, and its rows are then
										// built and bound.
										if (feedbackRehabInfo == null) {
											feedbackLine.setVisibility(View.GONE);
											feedbackStartRow
													.setVisibility(View.GONE);
											feedbackEndRow
													.setVisibility(View.GONE);
										} else {
											feedbackLine
													.setVisibility(View.VISIBLE);
											feedbackStartRow
													.setVisibility(View.VISIBLE);
											feedbackEndRow
													.setVisibility(View.VISIBLE);
											feedbackStartText
													.setText(feedbackRehabInfo
															.getStart_time());
											feedbackEndText
													.setText(feedbackRehabInfo
															.getEnd_time());

											buildFeedbackRows();
											bindFeedbackList();

										}
										if (checkRehabInfo == null) {
											checkLine.setVisibility(View.GONE);
											checkStartRow
													.setVisibility(View.GONE);
											checkEndRow
													.setVisibility(View.GONE);
										} else {
											checkLine
													.setVisibility(View.VISIBLE);
											checkStartRow
													.setVisibility(View.VISIBLE);
											checkEndRow
													.setVisibility(View.VISIBLE);
											checkStartText
													.setText(checkRehabInfo
															.getStart_time());
											checkEndText
													.setText(checkRehabInfo
															.getEnd_time());
											buildCheckRows();
											bindCheckPlanList();
										}
										if (drugRehabInfo == null) {
											drugLine.setVisibility(View.GONE);
											drugStartRow
													.setVisibility(View.GONE);
											drugEndRow.setVisibility(View.GONE);
										} else {
											drugLine.setVisibility(View.VISIBLE);
											drugStartRow
													.setVisibility(View.VISIBLE);
											drugEndRow
													.setVisibility(View.VISIBLE);

											drugStartText
													.setText(drugRehabInfo
															.getStart_time());
											drugEndText
													.setText(drugRehabInfo
															.getEnd_time());
											buildDrugRows();
											bindDrugPlanList();
										}
									} else {
										showToast(ErrorMessageHelper
												.getErrorMessage(result));
									}
									progressDialog.dismiss();
								}
							});
						}
					});

			// Runs as soon as the fetch has started, not when it finishes, so the header rows are
			// locked even while loading.
			if (updateMode == 0) {
				pathNameRow.setClickable(false);
				groupRow.setClickable(false);
				drugPlanRow.setClickable(false);
				checkRow.setClickable(false);
				feedbackRow.setClickable(false);
				feedbackAddIcon.setVisibility(View.GONE);
				drugAddIcon.setVisibility(View.GONE);
				checkAddIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Sends rehabInfo exactly as the caller filled it; success returns RESULT_OK and closes the
	 * screen, failure shows the error and keeps all edits on screen for another try.
	 */
	final void updatePathRequest() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this,
				getResources().getString(
						R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();

		HealthPathManager.getInstance().updateRehabilitation(rehabInfo,
				new ResultCallback() {

					@Override
					public void onResult(final RequestResult result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									CellAddNewPathDetail.this.setResult(RESULT_OK);
									CellAddNewPathDetail.this.finish();
								} else {
									showToast(ErrorMessageHelper
											.getErrorMessage(result));
								}
								progressDialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * Same flow as updatePathRequest but through addRehabilitation.
	 */
	final void createPathRequest() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this,
				getResources().getString(
						R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		// rp_id is cleared so that a path loaded under pathType 2, say with rp_id 12, is sent with
		// rp_id 0 and saved as a new path.
		rehabInfo.setRp_id(0);
		HealthPathManager.getInstance().addRehabilitation(rehabInfo,
				new ResultCallback() {
					@Override
					public void onResult(final RequestResult result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									CellAddNewPathDetail.this.setResult(RESULT_OK);
									CellAddNewPathDetail.this.finish();
								} else {
									showToast(ErrorMessageHelper
											.getErrorMessage(result));
								}
								progressDialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * Fills the path info from the screen; shows a toast and returns false
	 * when something required is missing or a drug plan date is out of range.
	 */
	private boolean fillRehabInfoForSave() {
		rehabInfo.setDepartment_id(departmentId);
		rehabInfo.setDisease_id(diseaseId);
		rehabInfo.setRp_id(rehabPathId);
		// A missing group stops the save before the name is checked, the same order onRightClick
		// uses.
		if (dugId == 0) {
			showToast("请选择分组");
			return false;
		}
		rehabInfo.setDug_id(dugId);
		if (pathNameText.getText().toString().equals("")) {
			showToast("请填写康复路径名称");
			return false;
		}
		rehabInfo.setRp_name(pathNameText.getText().toString());
		// A fresh plan list, so sections packed during the back-press check are not sent twice.
		rehabInfo.setRpp_plan(new ArrayList<RehabilitationChildInfo>());
		if (drugRehabInfo != null && drugRehabInfo.getRpp_type() != 0) {
			rehabInfo.getRpp_plan().add(drugRehabInfo);
			// One formatter is shared by the whole loop; the bounds are inclusive, so a plan
			// starting on the section's first or last day passes.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			DrugPlan drugPlan = null;
			Date startDate = null;
			Date endDate = null;
			Date cDate = null;
			for (int i = 0; i < drugRehabInfo.getItem_arr().size(); i++) {
				drugPlan = new DrugPlan();
				drugPlan = (DrugPlan) drugRehabInfo.getItem_arr().get(i);
				try {
					cDate = format.parse(drugPlan.getStart_time());
					startDate = format.parse(drugRehabInfo.getStart_time());
					endDate = format.parse(drugRehabInfo.getEnd_time());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Checks every plan. Dates that could not be parsed are not compared.
				if (startDate != null && cDate != null && endDate != null
						&& (startDate.getTime() > cDate.getTime()
						|| cDate.getTime() > endDate.getTime())) {
					showToast("请选择计划起止范围内的日期");
					return false;
				}
			}
		}
		// Check and feedback sections go in as they are, without any date check.
		if (checkRehabInfo != null && checkRehabInfo.getRpp_type() != 0) {
			rehabInfo.getRpp_plan().add(checkRehabInfo);
		}
		if (feedbackRehabInfo != null && feedbackRehabInfo.getRpp_type() != 0) {
			rehabInfo.getRpp_plan().add(feedbackRehabInfo);
		}
		return true;
	}

	/**
	 * Used from the pathType 0 back press: confirming validates and sends an update, which closes
	 * the screen only on success; cancelling closes the screen and drops the edits.
	 */
	void showUpdateConfirmDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this,
				"您确定要保存康复路径吗？", "", "确定", "取消");
		dialog.setCancelable(true);
		dialog.setListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				// A failed validation has already shown its toast and leaves the user on the
				// screen with the dialog gone.
				if (fillRehabInfoForSave()) {
					updatePathRequest();
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
				CellAddNewPathDetail.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * Used from the pathType 2 and 3 back press; the same as showUpdateConfirmDialog but it ends
	 * in createPathRequest.
	 */
	void showCreateConfirmDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this,
				"您确定要保存康复路径吗？", "", "确定", "取消");
		dialog.setCancelable(true);
		dialog.setListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				if (fillRehabInfoForSave()) {
					createPathRequest();
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
				CellAddNewPathDetail.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * Request codes: 0 path name, 1 and 2 new and edited drug plans, 3 and 4 check plans, 5 and 6
	 * feedbacks, 7 and 8 custom items, 9 group.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The name from the text editor goes both on screen and into rehabInfo; a cancelled edit
		// keeps the old name.
		case 0:
			if (resultCode == RESULT_OK && data != null) {
				String name = data.getStringExtra("content");
				pathNameText.setText(name);
				rehabInfo.setRp_name(name);
			}
			break;

		// Picker results are used whenever data is present; resultCode is not checked for this
		// code, nor for 3, 5 and 7.
		case 1:
			if (data != null) {
				pickedDrugPlans = (ArrayList<DrugPlan>) data.getExtras()
						.getSerializable("drugPlans");
				drugStartTime = data.getStringExtra("drugstarttime");
				drugEndTime = data.getStringExtra("drugendtime");
				// An empty batch hides the section's date rows and leaves drugPlans and
				// drugRehabInfo as they were.
				if (pickedDrugPlans.size() == 0) {
					drugLine.setVisibility(View.GONE);
					drugStartRow.setVisibility(View.GONE);
					drugEndRow.setVisibility(View.GONE);
				} else {
					// New picks are appended, so plans already on the list are kept; for example 2
					// existing plans and 3 picked make 5 rows.
					for (DrugPlan drugPlan : pickedDrugPlans) {
						drugPlans.add(drugPlan);
					}
					drugLine.setVisibility(View.VISIBLE);
					drugStartRow.setVisibility(View.VISIBLE);
					drugEndRow.setVisibility(View.VISIBLE);
					drugStartText.setText(drugStartTime);
					drugEndText.setText(drugEndTime);
					if (drugRehabInfo == null) {
						drugRehabInfo = new RehabilitationChildInfo();
					}
					drugRehabInfo.setStart_time(drugStartTime);
					drugRehabInfo.setEnd_time(drugEndTime);
					if (drugRehabInfo.getItem_arr() == null) {
						drugRehabInfo
								.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					// The section's item_arr is cleared and refilled from drugPlans so it always
					// mirrors the shown list, and rpp_type 1 marks the section to be sent.
					drugRehabInfo.getItem_arr().clear();
					drugRehabInfo.getItem_arr().addAll(drugPlans);
					drugRehabInfo.setRpp_type(1);

					reloadDrugList();
					bindDrugPlanList();
				}
			}
			break;
		// The editor returns the edited copy and the index it was given; the fields are copied
		// onto the existing object, so its identity in drugPlans and item_arr stays the same.
		case 2:
			if (resultCode == RESULT_OK) {
				if (data != null) {

					DrugPlan drugPlan = (DrugPlan) data.getExtras()
							.getSerializable("drugPlan");
					// The index comes back from the editor as it was sent by bindDrugPlanList; a
					// missing extra falls back to row 0.
					int item = data.getIntExtra("item", 0);
					drugPlans.get(item).setTake_times(
							drugPlan.getTake_times());
					drugPlans.get(item).setUse_cycle(drugPlan.getUse_cycle());
					drugPlans.get(item).setUse_cycle_value(
							drugPlan.getUse_cycle_value());
					drugPlans.get(item).setStart_time(
							drugPlan.getStart_time());
					drugPlans.get(item).setMedicine_name(
							drugPlan.getMedicine_name());
					// The editor may also change the section range, which replaces the range on
					// drugRehabInfo and on screen.
					drugStartTime = data.getStringExtra("drugstarttime");
					drugEndTime = data.getStringExtra("drugendtime");
					if (drugRehabInfo == null) {
						drugRehabInfo = new RehabilitationChildInfo();
					}
					drugRehabInfo.setStart_time(drugStartTime);
					drugRehabInfo.setEnd_time(drugEndTime);
					if (drugPlans.size() == 0) {
						drugLine.setVisibility(View.GONE);
						drugStartRow.setVisibility(View.GONE);
						drugEndRow.setVisibility(View.GONE);
					} else {
						drugLine.setVisibility(View.VISIBLE);
						drugStartRow.setVisibility(View.VISIBLE);
						drugEndRow.setVisibility(View.VISIBLE);
						drugStartText.setText(drugStartTime);
						drugEndText.setText(drugEndTime);
						if (drugRehabInfo.getItem_arr() == null) {
							drugRehabInfo
									.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}
						drugRehabInfo.getItem_arr().clear();
						drugRehabInfo.getItem_arr().addAll(drugPlans);
						drugRehabInfo.setRpp_type(1);
					}
					reloadDrugList();
					bindDrugPlanList();

				}
			}
			break;
		// Same handling as request 1 for check plans, marking the section with rpp_type 2.
		case 3:
			if (data != null) {
				pickedCheckPlans = (ArrayList<CheckPlan>) data.getExtras()
						.getSerializable("checkPlans");
				checkStartTime = data.getStringExtra("checkstarttime");
				checkEndTime = data.getStringExtra("checkendtime");
				if (pickedCheckPlans.size() == 0) {
					checkLine.setVisibility(View.GONE);
					checkStartRow.setVisibility(View.GONE);
					checkEndRow.setVisibility(View.GONE);
				} else {
					for (CheckPlan checkPlan : pickedCheckPlans) {
						checkPlans.add(checkPlan);
					}
					checkLine.setVisibility(View.VISIBLE);
					checkStartRow.setVisibility(View.VISIBLE);
					checkEndRow.setVisibility(View.VISIBLE);
					checkStartText.setText(checkStartTime);
					checkEndText.setText(checkEndTime);

					if (checkRehabInfo == null) {
						checkRehabInfo = new RehabilitationChildInfo();
					}
					checkRehabInfo.setStart_time(checkStartTime);
					checkRehabInfo.setEnd_time(checkEndTime);

					if (checkRehabInfo.getItem_arr() == null) {
						checkRehabInfo
								.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					checkRehabInfo.getItem_arr().clear();
					checkRehabInfo.getItem_arr().addAll(checkPlans);
					checkRehabInfo.setRpp_type(2);

					reloadCheckList();
					bindCheckPlanList();

				}

			}

			break;
		// Copies the name, value and cycle fields from the edited check plan onto the plan at the
		// returned index.
		case 4:
			if (resultCode == RESULT_OK) {
				if (data != null) {

					CheckPlan checkPlan = (CheckPlan) data.getExtras()
							.getSerializable("checkPlan");
					int item = data.getIntExtra("item", 0);

					checkPlans.get(item).setItem_name(
							checkPlan.getItem_name());
					checkPlans.get(item).setRpp_value(
							checkPlan.getRpp_value());
					checkPlans.get(item).setUse_cycle(
							checkPlan.getUse_cycle());
					checkPlans.get(item).setUse_cycle_value(
							checkPlan.getUse_cycle_value());

					checkStartTime = data.getStringExtra("checkstarttime");
					checkEndTime = data.getStringExtra("checkendtime");
					if (checkPlans.size() == 0) {
						checkLine.setVisibility(View.GONE);
						checkStartRow.setVisibility(View.GONE);
						checkEndRow.setVisibility(View.GONE);
					} else {
						checkLine.setVisibility(View.VISIBLE);
						checkStartRow.setVisibility(View.VISIBLE);
						checkEndRow.setVisibility(View.VISIBLE);
						if (checkRehabInfo == null) {
							checkRehabInfo = new RehabilitationChildInfo();
						}
						checkRehabInfo.setStart_time(checkStartTime);
						checkRehabInfo.setEnd_time(checkEndTime);
						checkStartText.setText(checkStartTime);
						checkEndText.setText(checkEndTime);
						if (checkRehabInfo.getItem_arr() == null) {
							checkRehabInfo
									.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}

						checkRehabInfo.getItem_arr().clear();
						checkRehabInfo.getItem_arr().addAll(checkPlans);
						checkRehabInfo.setRpp_type(2);
					}
					reloadCheckList();
					bindCheckPlanList();

				}
			}

			break;
		// Same handling as request 1 for feedback items, marking the section with rpp_type 3.
		case 5:
			if (data != null) {
				pickedFeedbacks = (ArrayList<Feedback>) data.getExtras()
						.getSerializable("feedbacks");
				feedbackStartTime = data.getStringExtra("feedbackstarttime");
				feedbackEndTime = data.getStringExtra("feedbackendtime");
				if (pickedFeedbacks.size() == 0) {
					feedbackLine.setVisibility(View.GONE);
					feedbackStartRow.setVisibility(View.GONE);
					feedbackEndRow.setVisibility(View.GONE);
				} else {
					for (Feedback feedback : pickedFeedbacks) {
						feedbacks.add(feedback);
					}
					feedbackLine.setVisibility(View.VISIBLE);
					feedbackStartRow.setVisibility(View.VISIBLE);
					feedbackEndRow.setVisibility(View.VISIBLE);
					feedbackStartText.setText(feedbackStartTime);
					feedbackEndText.setText(feedbackEndTime);

					if (feedbackRehabInfo == null) {
						feedbackRehabInfo = new RehabilitationChildInfo();
					}
					feedbackRehabInfo.setStart_time(feedbackStartTime);
					feedbackRehabInfo.setEnd_time(feedbackEndTime);

					if (feedbackRehabInfo.getItem_arr() == null) {
						feedbackRehabInfo
								.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					feedbackRehabInfo.getItem_arr().clear();
					feedbackRehabInfo.getItem_arr().addAll(feedbacks);
					feedbackRehabInfo.setRpp_type(3);

					reloadFeedbackList();
					bindFeedbackList();
				}
			}
			break;
		// Only the content field is copied from the edited feedback; the range is refreshed from
		// the extras.
		case 6:
			if (resultCode == RESULT_OK) {
				if (data != null) {

					Feedback feedback = (Feedback) data.getExtras()
							.getSerializable("feedback");
					int item = data.getIntExtra("item", 0);
					feedbacks.get(item).setContent(feedback.getContent());
					feedbackStartTime = data.getStringExtra("feedbackstarttime");
					feedbackEndTime = data.getStringExtra("feedbackendtime");
					if (feedbacks.size() == 0) {
						feedbackLine.setVisibility(View.GONE);
						feedbackStartRow.setVisibility(View.GONE);
						feedbackEndRow.setVisibility(View.GONE);
					} else {
						feedbackLine.setVisibility(View.VISIBLE);
						feedbackStartRow.setVisibility(View.VISIBLE);
						feedbackEndRow.setVisibility(View.VISIBLE);
						feedbackStartText.setText(feedbackStartTime);
						feedbackEndText.setText(feedbackEndTime);
						if (feedbackRehabInfo == null) {
							feedbackRehabInfo = new RehabilitationChildInfo();
						}
						feedbackRehabInfo.setStart_time(feedbackStartTime);
						feedbackRehabInfo.setEnd_time(feedbackEndTime);
						if (feedbackRehabInfo.getItem_arr() == null) {
							feedbackRehabInfo
									.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}
						feedbackRehabInfo.getItem_arr().clear();
						feedbackRehabInfo.getItem_arr().addAll(feedbacks);
						feedbackRehabInfo.setRpp_type(3);
					}
					reloadFeedbackList();
					bindFeedbackList();

				}
			}
			break;
		case 7:
			// Request 7 handles custom items. When data is null, nothing changes.
			if (data == null) {
				break;
			}
			otherStartTime = data.getStringExtra("otherstarttime");
			otherEndTime = data.getStringExtra("otherendtime");
			pickedOthers = (ArrayList<Other>) data.getExtras()
					.getSerializable("others");

			// A null list is handled like an empty one here, unlike the other picker results.
			if (pickedOthers == null || pickedOthers.size() == 0) {
				otherStartRow.setVisibility(View.GONE);
				otherEndRow.setVisibility(View.GONE);
			} else {
				for (Other other : pickedOthers) {
					others.add(other);
				}
				otherStartRow.setVisibility(View.VISIBLE);
				otherEndRow.setVisibility(View.VISIBLE);
				otherStartText.setText(otherStartTime);
				otherEndText.setText(otherEndTime);

				reloadOtherList();
				bindOtherList();
			}
			break;
		// Copies the four text fields of the edited custom item onto the item at the returned
		// index.
		case 8:

			if (resultCode == RESULT_OK) {
				if (data != null) {

					Other other = (Other) data.getExtras().getSerializable(
							"other");
					int item = data.getIntExtra("item", 0);
					others.get(item).setCycle(other.getCycle());
					others.get(item).setTreatment(other.getTreatment());
					others.get(item).setName(other.getName());
					others.get(item).setInstruction(other.getInstruction());
					otherStartTime = data.getStringExtra("otherstarttime");
					otherEndTime = data.getStringExtra("otherendtime");
				}
				// Visibility and rows are refreshed even when data is null, as long as the result
				// was RESULT_OK.
				if (others.size() == 0) {
					otherStartRow.setVisibility(View.GONE);
					otherEndRow.setVisibility(View.GONE);
				} else {
					otherStartRow.setVisibility(View.VISIBLE);
					otherEndRow.setVisibility(View.VISIBLE);
					otherStartText.setText(otherStartTime);
					otherEndText.setText(otherEndTime);
				}
				reloadOtherList();
				bindOtherList();
			}
			break;
		// The chosen group sets dugId, the label and rehabInfo together; a missing groupid extra
		// sets dugId to 0, which later blocks saving.
		case 9:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String name = data.getStringExtra("groupname");
					dugId = data.getIntExtra("groupid", 0);
					groupText.setText(name);
					rehabInfo.setDug_id(dugId);
				}
			}
			break;
		}
	}

	/**
	 * Rebuilding the rows already binds the list.
	 */
	private void reloadOtherList() {
		buildOtherRows();
	}

	/**
	 * Rebuilds all custom item rows from others and rebinds, so row positions always match list
	 * indexes.
	 */
	private void buildOtherRows() {
		RowModel rm;
		otherRows.clear();
		for (int i = 0; i < others.size(); i++) {
			rm = new RowModel();
			rm.setLayoutId(R.layout.item_other);
			List<ViewItem> items = new ArrayList<ViewItem>();
			TextItem ti = null;

			ti = new TextItem();
			ti.setViewId(R.id.tv_other_name);
			if (others.get(i).getName() != null) {
				ti.setText(others.get(i).getName());
			}
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_other_num);
			// The label number is the 1-based position, so items are renumbered after a delete.
			ti.setText("自定义项" + (i + 1));
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_other_treatment);
			if (others.get(i).getTreatment() != null) {
				ti.setText(others.get(i).getTreatment());
			}
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_other_cycle);
			if (others.get(i).getCycle() != null) {
				ti.setText(others.get(i).getCycle());
			}
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_other_instruction);
			if (others.get(i).getInstruction() != null) {
				ti.setText(others.get(i).getInstruction());
			}
			items.add(ti);

			ImageItem ii = new ImageItem();
			ii.setViewId(R.id.img_del);
			items.add(ii);
			// In read-only mode the delete icon is hidden but stays clickable in the model; the
			// click handler also refuses deletes then.
			if (updateMode == 0) {
				ii.setVisibility(View.GONE);
			}
			ii.setClickable(true);

			rm.setItems(items);
			otherRows.add(rm);
		}
		bindOtherList();
	}

	/**
	 * Taps on any clickable view other than the delete icon open CellModifyOther with request code
	 * 8, without the updateMode check used by the other three lists.
	 */
	private void bindOtherList() {
		ItemListeners itemListeners = new ItemListeners();
		itemListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View v, View row, ViewGroup contentView,
					final int position) {
				Intent intent = new Intent();
				switch (v.getId()) {
				default:
					intent.setClass(CellAddNewPathDetail.this,
							CellModifyOther.class);
					intent.putExtra("item", position);
					intent.putExtra("other", (Serializable) others.get(position));
					// The current range is passed only when both date rows are visible; otherwise
					// the editor gets empty strings.
					if (otherStartRow.getVisibility() == View.VISIBLE
							&& otherEndRow.getVisibility() == View.VISIBLE) {
						intent.putExtra("otherstarttime", otherStartText
								.getText().toString());
						intent.putExtra("otherendtime", otherEndText.getText()
								.toString());
					} else {
						intent.putExtra("otherstarttime", "");
						intent.putExtra("otherendtime", "");
					}
					startActivityForResult(intent, 8);
					break;
				case R.id.img_del:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						// The shared confirmDialog field is replaced so the listener below
						// dismisses this dialog.
						confirmDialog = null;
						confirmDialog = new ConfirmDialog(
								CellAddNewPathDetail.this, "你确定要删除此条计划？", "",
								"确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								confirmDialog.dismiss();
								// List.remove(Object) removes the first element equal to the one
								// at position, then the rows are rebuilt and renumbered.
								others.remove(others.get(position));
								if (others.size() == 0) {
									otherStartRow.setVisibility(View.GONE);
									otherEndRow.setVisibility(View.GONE);
								}
								buildOtherRows();
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
					break;
				}
			}
		});
		// Both branches make a new adapter around the same row list and set it on the list view,
		// so the list always uses the listeners built in this call.
		if (otherAdapter == null) {
			otherAdapter = new SimpleModeAdapter(this, otherRows, itemListeners);
			otherList.setAdapter(otherAdapter);
		} else {
			otherAdapter = new SimpleModeAdapter(this, otherRows, itemListeners);
			otherList.setAdapter(otherAdapter);
			otherAdapter.notifyDataSetChanged();
		}
	}

	private void reloadFeedbackList() {
		buildFeedbackRows();
	}

	/**
	 * Rebuilds the feedback rows from feedbacks; the content text is clickable and opens the
	 * editor through bindFeedbackList.
	 */
	final void buildFeedbackRows() {
		RowModel rm;
		feedbackRows.clear();
		for (int i = 0; i < feedbacks.size(); i++) {
			rm = new RowModel();
			rm.setLayoutId(R.layout.item_feedback);
			List<ViewItem> items = new ArrayList<ViewItem>();
			TextItem ti = null;

			ti = new TextItem();
			ti.setViewId(R.id.tv_feedback_message);
			if (feedbacks.get(i).getContent() != null) {
				ti.setText(feedbacks.get(i).getContent());
			}
			items.add(ti);
			ti.setClickable(true);

			ti = new TextItem();
			ti.setViewId(R.id.tv_feedback_num);
			ti.setText("用药反馈项" + (i + 1));
			items.add(ti);

			ImageItem ii = new ImageItem();
			ii.setViewId(R.id.img_del);
			items.add(ii);
			if (updateMode == 0) {
				ii.setVisibility(View.GONE);
			}
			ii.setClickable(true);

			rm.setItems(items);
			feedbackRows.add(rm);
		}
		bindFeedbackList();
	}

	/**
	 * Edit taps open CellModifyFeedback with request code 6, passing the item, its position and
	 * the section range; delete taps ask first, and both are refused in read-only mode.
	 */
	final void bindFeedbackList() {
		ItemListeners itemListeners = new ItemListeners();
		itemListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View v, View row, ViewGroup contentView,
					final int position) {
				Intent intent = new Intent();
				switch (v.getId()) {
				default:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						intent.setClass(CellAddNewPathDetail.this,
								CellModifyFeedback.class);
						intent.putExtra("item", position);
						intent.putExtra("feedback",
								(Serializable) feedbacks.get(position));
						if (feedbackStartRow.getVisibility() == View.VISIBLE
								&& feedbackEndRow.getVisibility() == View.VISIBLE) {
							intent.putExtra("feedbackstarttime", feedbackStartText
									.getText().toString());
							intent.putExtra("feedbackendtime", feedbackEndText
									.getText().toString());
						} else {
							intent.putExtra("feedbackstarttime", "");
							intent.putExtra("feedbackendtime", "");
						}
						startActivityForResult(intent, 6);
					}
					break;
				case R.id.img_del:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						confirmDialog = null;
						confirmDialog = new ConfirmDialog(
								CellAddNewPathDetail.this, "你确定要删除此条用药反馈？", "",
								"确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								confirmDialog.dismiss();
								feedbacks.remove(feedbacks.get(position));
								if (feedbacks.size() == 0) {
									// Removing the last feedback drops the whole section, so it is
									// neither sent nor shown; otherwise item_arr is refilled to
									// mirror the remaining items.
									feedbackRehabInfo = null;
									feedbackLine.setVisibility(View.GONE);
									feedbackStartRow.setVisibility(View.GONE);
									feedbackEndRow.setVisibility(View.GONE);
								} else {
									feedbackRehabInfo.getItem_arr().clear();
									feedbackRehabInfo.getItem_arr().addAll(
											feedbacks);
									feedbackRehabInfo.setRpp_type(3);
								}
								buildFeedbackRows();
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
					break;
				}
			}
		});
		if (feedbackAdapter == null) {
			feedbackAdapter = new SimpleModeAdapter(this, feedbackRows,
					itemListeners);
			feedbackList.setAdapter(feedbackAdapter);
		} else {
			feedbackAdapter = new SimpleModeAdapter(this, feedbackRows,
					itemListeners);
			feedbackList.setAdapter(feedbackAdapter);
			feedbackAdapter.notifyDataSetChanged();
		}
	}

	private void reloadDrugList() {
		buildDrugRows();
	}

	/**
	 * Rebuilds the drug rows from drugPlans; the name, cycle and start-date texts are clickable
	 * and open the editor.
	 */
	final void buildDrugRows() {
		RowModel rm;
		drugRows.clear();

		for (int i = 0; i < drugPlans.size(); i++) {
			rm = new RowModel();
			rm.setLayoutId(R.layout.item_drug_plan_list);
			List<ViewItem> items = new ArrayList<ViewItem>();
			TextItem ti = null;

			ti = new TextItem();
			ti.setViewId(R.id.tv_drug_name);
			if (drugPlans.get(i).getMedicine_name() != null) {
				ti.setText(drugPlans.get(i).getMedicine_name());
			}
			items.add(ti);
			ti.setClickable(true);

			ti = new TextItem();
			ti.setViewId(R.id.tv_plan_num);
			ti.setText("用药计划项" + (i + 1));
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_everyday);
			// use_cycle 1, 2 and 3 each get their own label and any other non-zero value gets a
			// shared fourth label; 0 leaves the text unset.
			if (drugPlans.get(i).getUse_cycle() != 0) {
				if (drugPlans.get(i).getUse_cycle() == 1) {
					ti.setText("每天");
				} else if (drugPlans.get(i).getUse_cycle() == 2) {
					ti.setText("隔天");
				} else if (drugPlans.get(i).getUse_cycle() == 3) {
					ti.setText("每周");
				} else {
					ti.setText("固定周期");
				}

			}
			items.add(ti);
			ti.setClickable(true);

			ti = new TextItem();
			ti.setViewId(R.id.tv_todaystar);
			// The start date is shown only when use_cycle_value is not null.
			if (drugPlans.get(i).getUse_cycle_value() != null) {
				ti.setText(drugPlans.get(i).getStart_time());
			}
			items.add(ti);
			ti.setClickable(true);

			ImageItem ii = new ImageItem();
			ii.setViewId(R.id.img_del);
			items.add(ii);
			if (updateMode == 0) {
				ii.setVisibility(View.GONE);
			}
			ii.setClickable(true);

			rm.setItems(items);
			drugRows.add(rm);

		}

		bindDrugPlanList();

	}

	/**
	 * Edit taps open CellModifyDrugPlanDetail with request code 2, and delete taps ask first; both
	 * are refused with a toast in read-only mode.
	 */
	final void bindDrugPlanList() {
		ItemListeners itemListeners = new ItemListeners();
		itemListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View v, View row, ViewGroup contentView,
					final int position) {
				Intent intent = new Intent();
				switch (v.getId()) {
				default:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						intent.setClass(CellAddNewPathDetail.this,
								CellModifyDrugPlanDetail.class);

						if (drugStartRow.getVisibility() == View.VISIBLE
								&& drugEndRow.getVisibility() == View.VISIBLE) {
							intent.putExtra("drugstarttime", drugStartText
									.getText().toString());
							intent.putExtra("drugendtime", drugEndText.getText()
									.toString());
						} else {
							intent.putExtra("drugstarttime", "");
							intent.putExtra("drugendtime", "");
						}
						// The position is sent to the editor and comes back under item in request
						// 2, so the list must keep its order while the editor is open.
						intent.putExtra("item", position);
						intent.putExtra("drugPlan",
								(Serializable) drugPlans.get(position));
						startActivityForResult(intent, 2);
					}
					break;
				case R.id.img_del:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						confirmDialog = null;
						confirmDialog = new ConfirmDialog(
								CellAddNewPathDetail.this, "你确定要删除此条用药计划？",
								"", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								confirmDialog.dismiss();
								drugPlans.remove(drugPlans.get(position));
								if (drugPlans.size() == 0) {
									// Removing the last plan drops the drug section; saving then
									// sends no drug section, and a back press compares a blank
									// info with the baseline.
									drugRehabInfo = null;
									drugLine.setVisibility(View.GONE);
									drugStartRow.setVisibility(View.GONE);
									drugEndRow.setVisibility(View.GONE);
								} else {
									drugRehabInfo.getItem_arr().clear();
									drugRehabInfo.getItem_arr().addAll(
											drugPlans);
									drugRehabInfo.setRpp_type(1);
								}
								buildDrugRows();
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
					break;
				}
			}
		});
		if (drugPlanAdapter == null) {
			drugPlanAdapter = new SimpleModeAdapter(this, drugRows,
					itemListeners);
			drugPlanList.setAdapter(drugPlanAdapter);
		} else {
			drugPlanAdapter = new SimpleModeAdapter(this, drugRows,
					itemListeners);
			drugPlanList.setAdapter(drugPlanAdapter);
			drugPlanAdapter.notifyDataSetChanged();
		}

	}

	private void reloadCheckList() {
		buildCheckRows();
	}

	/**
	 * Rebuilds the check rows from checkPlans with name, number, cycle and result text, then
	 * rebinds.
	 */
	final void buildCheckRows() {
		RowModel rm;
		checkRows.clear();
		for (int i = 0; i < checkPlans.size(); i++) {
			rm = new RowModel();
			rm.setLayoutId(R.layout.item_check_plan);
			List<ViewItem> items = new ArrayList<ViewItem>();
			TextItem ti = null;

			ti = new TextItem();
			ti.setViewId(R.id.tv_check_name);
			if (checkPlans.get(i).getItem_name() != null) {
				ti.setText(checkPlans.get(i).getItem_name());
			}
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_check_num);
			ti.setText("检查计划项" + (i + 1));
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_check_cycle);
			if (checkPlans.get(i).getUse_cycle() != 0) {
				// The cycle text is the use_cycle number, a unit picked by use_cycle_value 1, 2 or
				// 3 (empty for other values) and a fixed suffix; for example use_cycle 3 with
				// use_cycle_value 2 gives 3, the second unit, then the suffix.
				ti.setText(checkPlans.get(i).getUse_cycle()
						+ (checkPlans.get(i).getUse_cycle_value() == 1 ? "天"
								: (checkPlans.get(i).getUse_cycle_value() == 2 ? "周"
										: (checkPlans.get(i)
												.getUse_cycle_value() == 3 ? "月"
												: "")))
						+ "/次");
			}
			items.add(ti);

			ti = new TextItem();
			ti.setViewId(R.id.tv_result);
			if (checkPlans.get(i).getRpp_value() != null) {
				ti.setText(checkPlans.get(i).getRpp_value());
			}
			items.add(ti);

			ImageItem ii = new ImageItem();
			ii.setViewId(R.id.img_del);
			items.add(ii);
			if (updateMode == 0) {
				ii.setVisibility(View.GONE);
			}
			ii.setClickable(true);

			rm.setItems(items);
			checkRows.add(rm);
		}
		bindCheckPlanList();
	}

	/**
	 * Edit taps open CellModifyCheckPlanDetail with request code 4 and the current range; delete
	 * taps confirm, then remove the plan and either drop the section or resync its item_arr.
	 */
	final void bindCheckPlanList() {
		ItemListeners itemListeners = new ItemListeners();
		itemListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View v, View row, ViewGroup contentView,
					final int position) {
				Intent intent = new Intent();
				switch (v.getId()) {
				default:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						intent.setClass(CellAddNewPathDetail.this,
								CellModifyCheckPlanDetail.class);

						if (checkStartRow.getVisibility() == View.VISIBLE
								&& checkEndRow.getVisibility() == View.VISIBLE) {
							intent.putExtra("checkstarttime", checkStartText
									.getText().toString());
							intent.putExtra("checkendtime", checkEndText
									.getText().toString());
						} else {
							intent.putExtra("checkstarttime", "");
							intent.putExtra("checkendtime", "");
						}
						intent.putExtra("item", position);
						intent.putExtra("checkPlan",
								(Serializable) checkPlans.get(position));
						startActivityForResult(intent, 4);
					}
					break;
				case R.id.img_del:
					if (updateMode == 0) {
						showToast("康复路径已启动不可修改");
					} else {
						confirmDialog = null;
						confirmDialog = new ConfirmDialog(
								CellAddNewPathDetail.this, "你确定要删除此条检查计划？",
								"", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								confirmDialog.dismiss();
								checkPlans.remove(checkPlans.get(position));

								if (checkPlans.size() == 0) {
									checkRehabInfo = null;
									checkLine.setVisibility(View.GONE);
									checkStartRow.setVisibility(View.GONE);
									checkEndRow.setVisibility(View.GONE);
								} else {
									checkRehabInfo.getItem_arr().clear();
									checkRehabInfo.getItem_arr().addAll(
											checkPlans);
									checkRehabInfo.setRpp_type(2);
								}
								buildCheckRows();
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
					break;
				}
			}
		});

		if (checkPlanAdapter == null) {
			checkPlanAdapter = new SimpleModeAdapter(this, checkRows,
					itemListeners);
			checkPlanList.setAdapter(checkPlanAdapter);

		} else {
			checkPlanAdapter = new SimpleModeAdapter(this, checkRows,
					itemListeners);
			checkPlanList.setAdapter(checkPlanAdapter);
			checkPlanAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Header taps open a picker for a section, passing the current range and item count when that
	 * section's date rows are visible, and empty strings and size 0 otherwise.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_drugplan:

			intent.setClass(this, CellNewDrugPlanDetail.class);
			// When a section already exists, the picker receives its range and current size so new
			// items follow the ones already listed.
			if (drugStartRow.getVisibility() == View.VISIBLE
					&& drugEndRow.getVisibility() == View.VISIBLE) {
				intent.putExtra("drugstarttime", drugStartText.getText()
						.toString());
				intent.putExtra("drugendtime", drugEndText.getText().toString());
				intent.putExtra("size", drugPlans.size());
			} else {
				intent.putExtra("drugstarttime", "");
				intent.putExtra("drugendtime", "");
				intent.putExtra("size", 0);
			}
			startActivityForResult(intent, 1);

			break;
		case R.id.rl_check:
			intent.setClass(this, CellNewCheckPlanDetail.class);
			if (checkStartRow.getVisibility() == View.VISIBLE
					&& checkEndRow.getVisibility() == View.VISIBLE) {
				intent.putExtra("checkstarttime", checkStartText.getText()
						.toString());
				intent.putExtra("checkendtime", checkEndText.getText()
						.toString());
				intent.putExtra("size", checkPlans.size());
			} else {
				intent.putExtra("checkstarttime", "");
				intent.putExtra("checkendtime", "");
				intent.putExtra("size", 0);
			}
			startActivityForResult(intent, 3);
			break;
		case R.id.rl_feedback:
			intent.setClass(this, CellNewFeedbackDetail.class);
			if (feedbackStartRow.getVisibility() == View.VISIBLE
					&& feedbackEndRow.getVisibility() == View.VISIBLE) {
				intent.putExtra("feedbackstarttime", feedbackStartText
						.getText().toString());
				intent.putExtra("feedbackendtime", feedbackEndText.getText()
						.toString());
				intent.putExtra("size", feedbacks.size());
			} else {
				intent.putExtra("feedbackstarttime", "");
				intent.putExtra("feedbackendtime", "");
				intent.putExtra("size", 0);
			}
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_other:

			intent.setClass(this, CellNewOtherDetail.class);
			if (otherStartRow.getVisibility() == View.VISIBLE
					&& otherEndRow.getVisibility() == View.VISIBLE) {
				intent.putExtra("otherstarttime", otherStartText.getText()
						.toString());
				intent.putExtra("otherendtime", otherEndText.getText()
						.toString());
			} else {
				intent.putExtra("otherstarttime", "");
				intent.putExtra("otherendtime", "");
			}
			startActivityForResult(intent, 7);
			break;
		case R.id.rl_path_name:
			Intent accessit = new Intent(this, CellUserInfoEdit.class);
			accessit.putExtra("content", pathNameText.getText().toString());
			// The name editor is given a length range of 2 to 15 and returns its text under
			// content for request 0.
			accessit.putExtra("min_limit", 2);
			accessit.putExtra("max_limit", 15);
			this.startActivityForResult(accessit, 0);
			break;
		case R.id.rl_patients_group:
			intent.setClass(this, CellMyGroup.class);
			// The group picker is opened with type 3 and answers with groupname and groupid for
			// request 9.
			intent.putExtra("type", 3);
			startActivityForResult(intent, 9);
			break;
		default:
			break;
		}
	}
}
