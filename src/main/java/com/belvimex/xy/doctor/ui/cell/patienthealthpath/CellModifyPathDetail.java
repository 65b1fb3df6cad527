/*
 * An Android screen for editing a rehabilitation path: its name, a patient group, and item lists
 * for drug plans, check plans, medication feedback and custom items. onCreate reads the path ids
 * from the intent and wires the rows. It then fetches the path's child blocks and splits them by
 * rpp_type into the drug, check and feedback lists. Tapping a row opens a sub-screen, and
 * onActivityResult applies what comes back according to the request code. For each section, a
 * build method turns the list into RowModels and a refresh method binds them with delete and edit
 * handlers. The title bar's submit button sends the three child blocks to HealthPathManager, as an
 * add when pathType is 2 and as an update when it is 0.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Each section keeps three parallel structures: a master list (for example drugPlans), the last
 * batch returned by the add screen (newDrugPlans) and the row models built from the master list.
 * Drug, check and feedback also keep a RehabilitationChildInfo whose item_arr is refilled from the
 * master list, and that block is what gets submitted.
 */
public class CellModifyPathDetail extends CellXiaojingBase implements View.OnClickListener
{

	/**
	 * The visibility of these two rows is also used as a flag: start and end times are passed to
	 * sub-screens only while both rows are visible.
	 */
	RelativeLayout drugStartTimeLayout;
	RelativeLayout drugEndTimeLayout;
	TextView drugStartTimeView;
	TextView drugEndTimeView;

	/**
	 * Start time last returned by the drug add or edit screen. It is copied both into
	 * drugStartTimeView and into drugPlanInfo.
	 */
	private String drugStartTime;

	private String drugEndTime;

	private RelativeLayout checkLayout;
	private SimpleModeAdapter checkAdapter;
	private MyListView checkList;

	/**
	 * Check-plan time range returned by the check add or edit screens, mirrored into
	 * checkChildInfo and the check time views.
	 */
	private String checkStartTime;

	private String checkEndTime;

	RelativeLayout checkStartTimeLayout;
	RelativeLayout checkEndTimeLayout;
	TextView checkStartTimeView;
	TextView checkEndTimeView;

	private RelativeLayout feedbackLayout;
	private SimpleModeAdapter feedbackAdapter;
	private MyListView feedbackList;

	/**
	 * Feedback time range returned by the feedback screens, mirrored into feedbackChildInfo and
	 * the feedback time views.
	 */
	private String feedbackStartTime;

	private String feedbackEndTime;

	RelativeLayout feedbackStartTimeLayout;
	RelativeLayout feedbackEndTimeLayout;
	TextView feedbackStartTimeView;
	TextView feedbackEndTimeView;

	/**
	 * Holds the delete confirmation that is currently open. It is replaced on each delete tap, and
	 * the listener callbacks dismiss the dialog through this field, so they reach the newest
	 * instance.
	 */
	ConfirmDialog confirmDialog;

	private RelativeLayout otherLayout;
	private SimpleModeAdapter otherAdapter;
	private MyListView otherList;

	/**
	 * Custom-item time range. It is only shown in the views, because custom items have no child
	 * block.
	 */
	private String otherStartTime;

	private String otherEndTime;

	private RelativeLayout otherStartTimeLayout;
	private RelativeLayout otherEndTimeLayout;
	private TextView otherStartTimeView;
	private TextView otherEndTimeView;

	private RelativeLayout pathNameLayout;
	TextView pathNameView;
	private RelativeLayout groupLayout;
	private TextView groupView;
	/**
	 * Id of the path being edited. It is used for the child fetch in onCreate and set as rp_id
	 * when updating.
	 */
	private int rpId;
	private int diseaseId;
	private int departmentId;
	/**
	 * Taken from the intent extra "dug_id". It is overwritten by the "groupid" result of the group
	 * picker, and on submit it is sent as dug_id.
	 */
	private int drugId;
	/**
	 * Selects the submit action: 2 adds a new path, 0 updates rpId, and any other value builds
	 * rehabilitationInfo without sending it.
	 */
	int pathType;
	private String pathName;
	private RelativeLayout drugPlanLayout;
	private SimpleModeAdapter drugPlanAdapter;
	private MyListView drugPlanList;
	/**
	 * A single instance that is refilled on every submit tap.
	 */
	RehabilitationInfo rehabilitationInfo = new RehabilitationInfo();
	/**
	 * 用药计划
	 */

	RehabilitationChildInfo drugPlanInfo = null;
	/**
	 * 检查计划
	 */
	RehabilitationChildInfo checkChildInfo = null;
	/**
	 * 用药反馈计划
	 */
	RehabilitationChildInfo feedbackChildInfo = null;
	/**
	 * Master list of drug plans: the rows shown and the contents submitted through drugPlanInfo's
	 * item_arr.
	 */
	List<DrugPlan> drugPlans = new ArrayList<DrugPlan>();
	/**
	 * Holds only the most recent batch from the drug add screen, which is appended to drugPlans.
	 */
	private List<DrugPlan> newDrugPlans = new ArrayList<DrugPlan>();
	/**
	 * Row models rebuilt from drugPlans on every refresh, one per plan, in the same order.
	 */
	List<RowModel> drugPlanItems = new ArrayList<RowModel>();
	List<CheckPlan> checkPlans = new ArrayList<CheckPlan>();
	private List<CheckPlan> newCheckPlans = new ArrayList<CheckPlan>();;
	List<RowModel> checkPlanItems = new ArrayList<RowModel>();
	CheckPlanInfo checkPlanInfo = new CheckPlanInfo();
	List<Feedback> feedbacks = new ArrayList<Feedback>();
	private List<Feedback> newFeedbacks = new ArrayList<Feedback>();
	List<RowModel> feedbackItems = new ArrayList<RowModel>();
	FeedbackInfo feedbackInfo = new FeedbackInfo();
	/**
	 * Custom items are listed and can be edited, but submit puts only the drug, check and feedback
	 * blocks into rpp_plan.
	 */
	private List<Other> others = new ArrayList<Other>();
	private List<Other> newOthers = new ArrayList<Other>();
	List<RowModel> otherItems = new ArrayList<RowModel>();

	/**
	 * Opens the editor for the tapped header row. The request code sent here decides which branch
	 * of onActivityResult handles the result.
	 */
	@Override
	public void onClick(View v)
	{
		// The path-name case builds its own Intent; the other cases reuse this one through
		// setClass.
		Intent intent = new Intent();

		switch (v.getId())
		{
			case R.id.rl_path_name:
				// The current name is prefilled, and the allowed length range of 2 to 15 is passed
				// as min_limit and max_limit.
				intent = new Intent(this, CellUserInfoEdit.class);
				intent.putExtra("content", pathNameView.getText().toString());
				intent.putExtra("min_limit", 2);
				intent.putExtra("max_limit", 15);
				// Request code 0 writes the returned "content" into pathNameView.
				startActivityForResult(intent, 0);
				break;

			case R.id.rl_patients_group:
				intent.setClass(this, CellMyGroup.class);
				// The picker is opened with type 3, and its result comes back under request code
				// 9.
				intent.putExtra("type", 3);
				startActivityForResult(intent, 9);
				break;
			case R.id.rl_drugplan:
				intent.setClass(this, CellNewDrugPlanDetail.class);

				// Both time rows are visible only while the section has items, so the current
				// range is passed on. Otherwise empty strings are sent and the add screen starts
				// without a range.
				if (drugStartTimeLayout.getVisibility() == View.VISIBLE && drugEndTimeLayout.getVisibility() == View.VISIBLE)
				{
					intent.putExtra("drugstarttime", drugStartTimeView.getText().toString());
					intent.putExtra("drugendtime", drugEndTimeView.getText().toString());
				}
				else
				{
					intent.putExtra("drugstarttime", "");
					intent.putExtra("drugendtime", "");
				}
				// Code 1 appends the returned batch to drugPlans.
				startActivityForResult(intent, 1);

				break;

			case R.id.rl_check:
				intent.setClass(this, CellNewCheckPlanDetail.class);

				if (checkStartTimeLayout.getVisibility() == View.VISIBLE && checkEndTimeLayout.getVisibility() == View.VISIBLE)
				{
					intent.putExtra("checkstarttime", checkStartTimeView.getText().toString());
					intent.putExtra("checkendtime", checkEndTimeView.getText().toString());
				}
				else
				{
					intent.putExtra("checkstarttime", "");
					intent.putExtra("checkendtime", "");
				}
				// Code 3 appends the returned batch to checkPlans.
				startActivityForResult(intent, 3);

				break;
			case R.id.rl_feedback:
				intent.setClass(this, CellNewFeedbackDetail.class);

				if (feedbackStartTimeLayout.getVisibility() == View.VISIBLE && feedbackEndTimeLayout.getVisibility() == View.VISIBLE)
				{
					intent.putExtra("feedbackstarttime", feedbackStartTimeView.getText().toString());
					intent.putExtra("feedbackendtime", feedbackEndTimeView.getText().toString());
				}
				else
				{
					intent.putExtra("feedbackstarttime", "");
					intent.putExtra("feedbackendtime", "");
				}
				// Code 5 appends the returned batch to feedbacks.
				startActivityForResult(intent, 5);

				break;
			case R.id.rl_other:
				intent.setClass(this, CellNewOtherDetail.class);
				if (otherStartTimeLayout.getVisibility() == View.VISIBLE && otherEndTimeLayout.getVisibility() == View.VISIBLE)
				{
					intent.putExtra("otherstarttime", otherStartTimeView.getText().toString());
					intent.putExtra("otherendtime", otherEndTimeView.getText().toString());
				}
				else
				{
					intent.putExtra("otherstarttime", "");
					intent.putExtra("otherendtime", "");
				}
				// Code 7 appends the returned batch to others.
				startActivityForResult(intent, 7);

				break;

			default:
				break;
		}
	}

	/**
	 * Wiring happens first, and the fetch runs last. Its callback fills the lists and toggles the
	 * section rows after all views are already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_path_detail);
		// Missing int extras default to 0, so an intent without "type" leads to the update branch
		// on submit.
		pathName = getIntent().getStringExtra("pathName");
		rpId = getIntent().getIntExtra("rp_id", 0);
		departmentId = getIntent().getIntExtra("department_id", 0);
		diseaseId = getIntent().getIntExtra("disease_id", 0);
		drugId = getIntent().getIntExtra("dug_id", 0);
		pathType = getIntent().getIntExtra("type", 0);
		// Only the name, group and four section header rows get this click listener; list rows get
		// theirs from the refresh methods.
		pathNameLayout = (RelativeLayout) findViewById(R.id.rl_path_name);
		pathNameLayout.setOnClickListener(this);
		pathNameView = (TextView) findViewById(R.id.tv_path_name);
		groupLayout = (RelativeLayout) findViewById(R.id.rl_patients_group);
		groupLayout.setOnClickListener(this);
		groupView = (TextView) findViewById(R.id.tv_patients_group);

		otherStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_other_starttime);
		otherEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_other_endtime);
		otherStartTimeView = (TextView) findViewById(R.id.tv_other_starttime);
		otherEndTimeView = (TextView) findViewById(R.id.tv_other_endtime);
		otherList = (MyListView) findViewById(R.id.my_other_list);
		otherLayout = (RelativeLayout) findViewById(R.id.rl_other);
		otherLayout.setOnClickListener(this);

		feedbackStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_starttime);
		feedbackEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_endtime);
		feedbackStartTimeView = (TextView) findViewById(R.id.tv_feedback_starttime);
		feedbackEndTimeView = (TextView) findViewById(R.id.tv_feedback_endtime);
		feedbackList = (MyListView) findViewById(R.id.my_feedback_list);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		feedbackLayout.setOnClickListener(this);

		checkStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_check_starttime);
		checkEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_check_endtime);
		checkStartTimeView = (TextView) findViewById(R.id.tv_check_starttime);
		checkEndTimeView = (TextView) findViewById(R.id.tv_check_endtime);
		checkList = (MyListView) findViewById(R.id.my_check_list);
		checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
		checkLayout.setOnClickListener(this);

		drugStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_drug_starttime);
		drugEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_drug_endtime);
		drugStartTimeView = (TextView) findViewById(R.id.tv_drug_starttime);
		drugEndTimeView = (TextView) findViewById(R.id.tv_drug_endtime);
		drugPlanList = (MyListView) findViewById(R.id.my_drugplan_list);
		drugPlanLayout = (RelativeLayout) findViewById(R.id.rl_drugplan);
		drugPlanLayout.setOnClickListener(this);
		// Submit button handler. It collects the name, the ids from the intent and the picked
		// group, and the three plan blocks, then adds or updates the path depending on pathType.
		TitleBarHelper.setupTitleWithRightText(this, pathName, "提交", new TitleBarCallback()
		{
			@SuppressWarnings("unchecked")
			@Override
			protected void onRightClick()
			{
				// Block order in rpp_plan is drug, check, feedback. A block that was neither
				// fetched nor created by an add result is still null and is added as null.
				super.onRightClick();
				rehabilitationInfo.setRp_name(pathNameView.getText().toString());
				rehabilitationInfo.setDepartment_id(departmentId);
				rehabilitationInfo.setDisease_id(diseaseId);
				rehabilitationInfo.setDug_id(drugId);
				// A fresh list on each tap keeps repeated submits from accumulating blocks.
				rehabilitationInfo.setRpp_plan(new ArrayList<RehabilitationChildInfo>());
				rehabilitationInfo.getRpp_plan().add(drugPlanInfo);
				rehabilitationInfo.getRpp_plan().add(checkChildInfo);
				rehabilitationInfo.getRpp_plan().add(feedbackChildInfo);
				PluginBaseActivity.showToast("1" + String.valueOf(checkPlanInfo) + feedbackInfo);
				// Add path: it sends no rp_id.
				if (pathType == 2)
				{
					final ProgressDialog2 dialog = new ProgressDialog2(CellModifyPathDetail.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
							CellModifyPathDetail.this));
					dialog.show();
					HealthPathManager.getInstance().addRehabilitation(rehabilitationInfo, new ResultCallback()
					{
						@Override
						public void onResult(final RequestResult result)
						{
							// Result handling is moved to the UI thread because it touches views,
							// toasts and finishes the activity.
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (result.getResultCode().isSuccess())
									{
										// On success, RESULT_OK goes back to the launching screen
										// and this screen closes. On failure the screen stays open
										// with the error shown, so the user can retry.
										setResult(RESULT_OK);
										finish();
									}
									else
									{
										PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									// The progress dialog is dismissed on both outcomes.
									dialog.dismiss();
								}
							});
						}
					});
				}
				else if (pathType == 0)
				{
					// The update needs the id of the existing path, which came from the "rp_id"
					// extra.
					rehabilitationInfo.setRp_id(rpId);
					final ProgressDialog2 dialog = new ProgressDialog2(CellModifyPathDetail.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
							CellModifyPathDetail.this));
					dialog.show();
					HealthPathManager.getInstance().updateRehabilitation(rehabilitationInfo, new ResultCallback()
					{
						@Override
						public void onResult(final RequestResult result)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (result.getResultCode().isSuccess())
									{
										setResult(RESULT_OK);
										finish();
									}
									else
									{
										PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									dialog.dismiss();
								}
							});
						}
					});
				}

			}

			@Override
			protected void onBackClick(Activity activity)
			{
				// Back closes the screen without submitting, so unsent edits are dropped.
				activity.finish();
			}
		});
		// The dialog stays up until the fetched children are applied or the error is shown.
		final ProgressDialog2 dialogs = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		dialogs.show();
		HealthPathManager.getInstance().fetchRehabilitationChildren(rpId, new RehabilitationChildCallback()
		{
			@Override
			public void onResult(final RequestContentResult<List<RehabilitationChildInfo>> result)
			{
				// The fetch result updates fields and views, so it is processed on the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (result.getResultCode().isSuccess())
						{
							List<RehabilitationChildInfo> content = result.getContent();
							// Each child is matched by rpp_type: 1 is drug, 2 is check, 3 is
							// feedback, and other types are skipped. If two children share a type,
							// the later one replaces the earlier.
							for (int i = 0; i < content.size(); i++)
							{
								if (content.get(i).getRpp_type() == 1)
								{
									// A new block is built from the fetched fields, including
									// rpp_id, so that a later update refers to the same child
									// entries.
									drugPlanInfo = new RehabilitationChildInfo();
									drugPlanInfo.setRpp_type(content.get(i).getRpp_type());
									drugPlanInfo.setStart_time(content.get(i).getStart_time());
									drugPlanInfo.setEnd_time(content.get(i).getEnd_time());
									drugPlanInfo.setRpp_id(content.get(i).getRpp_id());
									drugPlanInfo.setItem_arr(content.get(i).getItem_arr());
								}
								else if (content.get(i).getRpp_type() == 2)
								{
									checkChildInfo = new RehabilitationChildInfo();
									checkChildInfo.setRpp_type(content.get(i).getRpp_type());
									checkChildInfo.setStart_time(content.get(i).getStart_time());
									checkChildInfo.setEnd_time(content.get(i).getEnd_time());
									checkChildInfo.setRpp_id(content.get(i).getRpp_id());
									checkChildInfo.setItem_arr(content.get(i).getItem_arr());
								}
								else if (content.get(i).getRpp_type() == 3)
								{
									feedbackChildInfo = new RehabilitationChildInfo();
									feedbackChildInfo.setRpp_type(content.get(i).getRpp_type());
									feedbackChildInfo.setStart_time(content.get(i).getStart_time());
									feedbackChildInfo.setEnd_time(content.get(i).getEnd_time());
									feedbackChildInfo.setRpp_id(content.get(i).getRpp_id());
									feedbackChildInfo.setItem_arr(content.get(i).getItem_arr());
								}
							}

							// Flattens each block's item_arr into the matching master list by
							// casting every element, so a type-1 block must hold DrugPlan items,
							// type 2 CheckPlan and type 3 Feedback.
							if (drugPlanInfo != null)
							{
								for (int i = 0; i < drugPlanInfo.getItem_arr().size(); i++)
								{
									DrugPlan drugPlan = new DrugPlan();
									drugPlan = (DrugPlan) drugPlanInfo.getItem_arr().get(i);
									drugPlans.add(drugPlan);
								}
							}
							if (null != checkChildInfo)
							{
								for (int i = 0; i < checkChildInfo.getItem_arr().size(); i++)
								{
									CheckPlan checkPlan = new CheckPlan();
									checkPlan = (CheckPlan) checkChildInfo.getItem_arr().get(i);
									checkPlans.add(checkPlan);
								}

							}
							if (null != feedbackChildInfo)
							{
								for (int i = 0; i < feedbackChildInfo.getItem_arr().size(); i++)
								{
									Feedback feedback = new Feedback();
									feedback = (Feedback) feedbackChildInfo.getItem_arr().get(i);
									feedbacks.add(feedback);
								}
							}

							// Sections without a fetched block hide their time rows. For example,
							// content holding only a type-2 child shows the check range and hides
							// the drug and feedback ranges.
							if (null == drugPlanInfo)
							{
								drugStartTimeLayout.setVisibility(View.GONE);
								drugEndTimeLayout.setVisibility(View.GONE);
							}
							else
							{
								drugStartTimeLayout.setVisibility(View.VISIBLE);
								drugEndTimeLayout.setVisibility(View.VISIBLE);
								drugStartTimeView.setText(drugPlanInfo.getStart_time());
								drugEndTimeView.setText(drugPlanInfo.getEnd_time());
								// buildDrugPlanItems already ends by calling refreshDrugPlanView,
								// so the following call binds the list a second time.
								buildDrugPlanItems();
								refreshDrugPlanView();
							}

							if (null == checkChildInfo)
							{
								checkStartTimeLayout.setVisibility(View.GONE);
								checkEndTimeLayout.setVisibility(View.GONE);
							}
							else
							{
								checkStartTimeLayout.setVisibility(View.VISIBLE);
								checkEndTimeLayout.setVisibility(View.VISIBLE);
								checkStartTimeView.setText(checkChildInfo.getStart_time());
								checkEndTimeView.setText(checkChildInfo.getEnd_time());
								buildCheckPlanItems();
								refreshCheckPlanView();
							}

							if (null == feedbackChildInfo)
							{
								feedbackStartTimeLayout.setVisibility(View.GONE);
								feedbackEndTimeLayout.setVisibility(View.GONE);
							}
							else
							{
								feedbackStartTimeLayout.setVisibility(View.VISIBLE);
								feedbackEndTimeLayout.setVisibility(View.VISIBLE);
								feedbackStartTimeView.setText(feedbackChildInfo.getStart_time());
								feedbackEndTimeView.setText(feedbackChildInfo.getEnd_time());
								buildFeedbackItems();
								refreshFeedbackView();
							}
						}
						else
						{
							// On failure the lists stay empty and all sections keep their initial
							// layout state.
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						// The dialog is dismissed whether the fetch succeeded or failed.
						dialogs.dismiss();
					}
				});
			}

		});
	}

	/**
	 * 刷新自定义项
	 */
	private void refreshOthers()
	{
		// Rebuilding the rows also rebinds the list, because buildOtherItems ends with
		// refreshOtherView.
		buildOtherItems();
	}

	/**
	 * 刷新反馈
	 */
	private void refreshFeedbacks()
	{
		buildFeedbackItems();
	}

	/**
	 * 刷新用药计划
	 */
	private void refreshDrugPlans()
	{
		buildDrugPlanItems();
	}

	/**
	 * 刷新检查计划
	 */
	private void refreshCheckPlans()
	{
		buildCheckPlanItems();
	}

	/**
	 * 组合otherItems组装数据
	 */
	private void buildOtherItems()
	{
		// The row list is cleared before rebuilding, so calling this repeatedly never duplicates
		// rows.
		otherItems.clear();
		for (int i = 0; i < others.size(); i++)
		{
			RowModel r = new RowModel();
			r.setLayoutId(R.layout.item_other);

			{
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem t1 = new TextItem();
				t1.setViewId(R.id.tv_other_name);
				// A null field leaves that TextItem without text rather than setting null.
				if (others.get(i).getName() != null)
				{
					t1.setText(others.get(i).getName());
				}
				items.add(t1);
				TextItem t2 = new TextItem();
				t2.setViewId(R.id.tv_other_num);
				// The label is 1-based: the third custom item shows "自定义项3". Labels are renumbered
				// on every rebuild, so a deletion shifts the numbers of later items.
				t2.setText("自定义项" + (i + 1));
				items.add(t2);
				TextItem t3 = new TextItem();
				t3.setViewId(R.id.tv_other_treatment);
				if (others.get(i).getTreatment() != null)
				{
					t3.setText(others.get(i).getTreatment());
				}
				items.add(t3);
				TextItem t4 = new TextItem();
				t4.setViewId(R.id.tv_other_cycle);
				if (others.get(i).getCycle() != null)
				{
					t4.setText(others.get(i).getCycle());
				}
				items.add(t4);
				TextItem t5 = new TextItem();
				t5.setViewId(R.id.tv_other_instruction);
				if (others.get(i).getInstruction() != null)
				{
					t5.setText(others.get(i).getInstruction());
				}
				items.add(t5);
				ImageItem img1 = new ImageItem();
				img1.setViewId(R.id.img_del);
				items.add(img1);
				// Only views marked clickable reach the ItemListeners click handler set in
				// refreshOtherView; here that is the delete icon.
				img1.setClickable(true);

				r.setItems(items);
			}
			otherItems.add(r);
		}
		refreshOtherView();
	}

	/**
	 * 组合feedbackItems组装数据
	 */
	final void buildFeedbackItems()
	{
		// Clears and rebuilds one row per feedback, then rebinds through refreshFeedbackView.
		feedbackItems.clear();
		for (int i = 0; i < feedbacks.size(); i++)
		{
			RowModel r = new RowModel();
			r.setLayoutId(R.layout.item_feedback);

			{
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem t1 = new TextItem();
				t1.setViewId(R.id.tv_feedback_message);
				if (feedbacks.get(i).getContent() != null)
				{
					t1.setText(feedbacks.get(i).getContent());
				}
				items.add(t1);
				// A clickable message text sends taps to the handler's default branch, which opens
				// the feedback editor.
				t1.setClickable(true);
				TextItem t2 = new TextItem();
				t2.setViewId(R.id.tv_feedback_num);
				// 1-based label, for example "用药反馈项1" for the first feedback.
				t2.setText("用药反馈项" + (i + 1));
				items.add(t2);
				ImageItem img = new ImageItem();
				img.setViewId(R.id.img_del);
				items.add(img);
				img.setClickable(true);

				r.setItems(items);
			}
			feedbackItems.add(r);
		}
		refreshFeedbackView();
	}

	/**
	 * 组合drugPlanItems组装数据
	 */
	final void buildDrugPlanItems()
	{
		// Clears and rebuilds one row per drug plan, then rebinds through refreshDrugPlanView.
		drugPlanItems.clear();
		for (int i = 0; i < drugPlans.size(); i++)
		{
			RowModel r = new RowModel();
			r.setLayoutId(R.layout.item_drug_plan_list);

			{
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem t1 = new TextItem();
				t1.setViewId(R.id.tv_drug_name);
				if (drugPlans.get(i).getMedicine_name() != null)
				{
					t1.setText(drugPlans.get(i).getMedicine_name());
				}
				items.add(t1);
				t1.setClickable(true);
				TextItem t2 = new TextItem();
				t2.setViewId(R.id.tv_plan_num);
				t2.setText("用药计划项" + (i + 1));
				items.add(t2);
				TextItem t3 = new TextItem();
				t3.setViewId(R.id.tv_everyday);
				// Maps use_cycle to a label: 0 leaves the text unset, 1 gives 每天, 2 gives 隔天, 3
				// gives 每周, and any other value, such as 5, gives 固定周期.
				if (drugPlans.get(i).getUse_cycle() != 0)
				{
					if (drugPlans.get(i).getUse_cycle() == 1)
					{
						t3.setText("每天");
					}
					else if (drugPlans.get(i).getUse_cycle() == 2)
					{
						t3.setText("隔天");
					}
					else if (drugPlans.get(i).getUse_cycle() == 3)
					{
						t3.setText("每周");
					}
					else
					{
						t3.setText("固定周期");
					}

				}
				items.add(t3);
				t3.setClickable(true);
				TextItem t4 = new TextItem();
				t4.setViewId(R.id.tv_todaystar);

				// The row shows the plan's start_time, but only when use_cycle_value is non-null.
				if (drugPlans.get(i).getUse_cycle_value() != null)
				{
					t4.setText(drugPlans.get(i).getStart_time());
				}
				items.add(t4);
				t4.setClickable(true);

				ImageItem img = new ImageItem();
				img.setViewId(R.id.img_del);
				items.add(img);
				img.setClickable(true);

				r.setItems(items);
			}
			drugPlanItems.add(r);
		}
		refreshDrugPlanView();
	}

	/**
	 * 组合checkPlanItems组装数据
	 */
	final void buildCheckPlanItems()
	{
		// Clears and rebuilds one row per check plan, then rebinds through refreshCheckPlanView.
		checkPlanItems.clear();
		for (int i = 0; i < checkPlans.size(); i++)
		{
			RowModel r = new RowModel();
			r.setLayoutId(R.layout.item_check_plan);

			{
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem t1 = new TextItem();
				t1.setViewId(R.id.tv_check_name);
				if (checkPlans.get(i).getItem_name() != null)
				{
					t1.setText(checkPlans.get(i).getItem_name());
				}
				items.add(t1);
				TextItem t2 = new TextItem();
				t2.setViewId(R.id.tv_check_num);
				t2.setText("检查计划项" + (i + 1));
				items.add(t2);
				// The cycle row is added without text, so the view shows whatever the layout
				// holds.
				TextItem t3 = new TextItem();
				t3.setViewId(R.id.tv_check_cycle);
				items.add(t3);

				TextItem t4 = new TextItem();
				t4.setViewId(R.id.tv_result);
				// rpp_value is shown in the result view when present.
				if (checkPlans.get(i).getRpp_value() != null)
				{
					t4.setText(checkPlans.get(i).getRpp_value());
				}
				items.add(t4);
				ImageItem img = new ImageItem();
				img.setViewId(R.id.img_del);
				items.add(img);
				img.setClickable(true);

				r.setItems(items);
			}
			checkPlanItems.add(r);
		}
		refreshCheckPlanView();
	}

	/**
	 * Request codes pair with the launches: 0 is the name, 9 the group, 1/2 drug add/edit, 3/4
	 * check add/edit, 5/6 feedback add/edit and 7/8 custom add/edit. Add codes act whenever data
	 * is present, while edit, name and group codes also require RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String content;
		switch (requestCode)
		{
			case 0:
				if (resultCode == RESULT_OK)
				{
					// A RESULT_OK without data clears the name to an empty string.
					content = data != null ? data.getStringExtra("content") : "";
					pathNameView.setText(content);
				}
				break;
			case 9:
				if (resultCode == RESULT_OK)
				{
					content = data != null ? data.getStringExtra("groupname") : "";
					// The group id replaces drugId, which is what submit sends as dug_id; without
					// data it becomes 0.
					drugId = data != null ? data.getIntExtra("groupid", 0) : 0;
					groupView.setText(content);
				}
				break;
			case 1:

				// Without data nothing was added, so the batch from the previous add return is
				// not used again.
				if (data == null)
				{
					break;
				}
				// An empty batch hides the drug time rows and leaves drugPlans and drugPlanInfo
				// unchanged.
				newDrugPlans = (ArrayList<DrugPlan>) data.getExtras().getSerializable("drugPlans");
				drugStartTime = data.getStringExtra("drugstarttime");
				drugEndTime = data.getStringExtra("drugendtime");

				if (newDrugPlans.size() == 0)
				{
					drugStartTimeLayout.setVisibility(View.GONE);
					drugEndTimeLayout.setVisibility(View.GONE);
				}
				else
				{
					// New plans are appended after the existing ones. For example, 2 fetched plans
					// plus a batch of 3 give 5 rows numbered 1 to 5.
					for (DrugPlan drugPlan : newDrugPlans)
					{
						drugPlans.add(drugPlan);
					}

					drugStartTimeLayout.setVisibility(View.VISIBLE);
					drugEndTimeLayout.setVisibility(View.VISIBLE);
					drugStartTimeView.setText(drugStartTime);
					drugEndTimeView.setText(drugEndTime);
					// drugPlanInfo is created here when the fetch returned no type-1 block.
					if (drugPlanInfo == null)
					{
						drugPlanInfo = new RehabilitationChildInfo();
					}
					drugPlanInfo.setStart_time(drugStartTime);
					drugPlanInfo.setEnd_time(drugEndTime);
					if (drugPlanInfo.getItem_arr() == null)
					{
						drugPlanInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					// Replaces the contents of item_arr with the whole current drugPlans list.
					drugPlanInfo.getItem_arr().clear();
					drugPlanInfo.getItem_arr().addAll(drugPlans);
					// The type is set each time so that a block created here is sent as a drug
					// block.
					drugPlanInfo.setRpp_type(1);

					// refreshDrugPlans rebuilds the rows and binds them; the next call binds once
					// more.
					refreshDrugPlans();
					refreshDrugPlanView();
				}
				break;
			case 2:
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						// The edited plan replaces nothing; its fields are copied into the entry
						// at index "item" (default 0), which keeps the same object shared with
						// drugPlanInfo's item_arr.
						DrugPlan drugPlan = (DrugPlan) data.getExtras().getSerializable("drugPlan");
						int item = data.getIntExtra("item", 0);
						// Only take_times, use_cycle, start_time and medicine_name are copied;
						// other fields of the stored plan keep their values.
						drugPlans.get(item).setTake_times(drugPlan.getTake_times());
						drugPlans.get(item).setUse_cycle(drugPlan.getUse_cycle());
						drugPlans.get(item).setStart_time(drugPlan.getStart_time());
						drugPlans.get(item).setMedicine_name(drugPlan.getMedicine_name());
						drugStartTime = data.getStringExtra("drugstarttime");
						drugEndTime = data.getStringExtra("drugendtime");
						// drugPlanInfo is set here because an edit can only start from an existing
						// row, which exists only after a fetch or an add created the block.
						drugPlanInfo.setStart_time(drugStartTime);
						drugPlanInfo.setEnd_time(drugEndTime);
					}

					// Visibility follows the size of the master list, so this branch shows the
					// rows whenever any plan remains.
					if (drugPlans.size() == 0)
					{
						drugStartTimeLayout.setVisibility(View.GONE);
						drugEndTimeLayout.setVisibility(View.GONE);
					}
					else
					{
						drugStartTimeLayout.setVisibility(View.VISIBLE);
						drugEndTimeLayout.setVisibility(View.VISIBLE);

						drugStartTimeView.setText(drugStartTime);
						drugEndTimeView.setText(drugEndTime);
						if (drugPlanInfo.getItem_arr() == null)
						{
							drugPlanInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}
						// item_arr is rebuilt from drugPlans so the submitted block matches the
						// edited list.
						drugPlanInfo.getItem_arr().clear();
						drugPlanInfo.getItem_arr().addAll(drugPlans);
						drugPlanInfo.setRpp_type(1);

					}
					refreshDrugPlans();
					refreshDrugPlanView();
				}
				break;
			case 3:

				if (data == null)
				{
					break;
				}
				// Same flow as the drug add case, using checkChildInfo.
				newCheckPlans = (ArrayList<CheckPlan>) data.getExtras().getSerializable("checkPlans");
				checkStartTime = data.getStringExtra("checkstarttime");
				checkEndTime = data.getStringExtra("checkendtime");

				if (newCheckPlans.size() == 0)
				{
					checkStartTimeLayout.setVisibility(View.GONE);
					checkEndTimeLayout.setVisibility(View.GONE);
				}
				else
				{
					for (CheckPlan checkPlan : newCheckPlans)
					{
						checkPlans.add(checkPlan);
					}
					checkStartTimeLayout.setVisibility(View.VISIBLE);
					checkEndTimeLayout.setVisibility(View.VISIBLE);
					checkStartTimeView.setText(checkStartTime);
					checkEndTimeView.setText(checkEndTime);
					if (checkChildInfo == null)
					{
						checkChildInfo = new RehabilitationChildInfo();
					}
					checkChildInfo.setStart_time(checkStartTime);
					checkChildInfo.setEnd_time(checkEndTime);
					if (checkChildInfo.getItem_arr() == null)
					{
						checkChildInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					checkChildInfo.getItem_arr().clear();
					checkChildInfo.getItem_arr().addAll(checkPlans);
					// Type 2 marks this block as the check block in rpp_plan.
					checkChildInfo.setRpp_type(2);

					refreshCheckPlans();
					refreshCheckPlanView();
				}
				break;
			case 4:
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						// Only item_name, rpp_value and use_cycle are copied into the stored check
						// plan at index "item".
						CheckPlan checkPlan = (CheckPlan) data.getExtras().getSerializable("checkPlan");
						int item = data.getIntExtra("item", 0);
						checkPlans.get(item).setItem_name(checkPlan.getItem_name());
						checkPlans.get(item).setRpp_value(checkPlan.getRpp_value());
						checkPlans.get(item).setUse_cycle(checkPlan.getUse_cycle());
						checkStartTime = data.getStringExtra("checkstarttime");
						checkEndTime = data.getStringExtra("checkendtime");
					}

					if (checkPlans.size() == 0)
					{
						checkStartTimeLayout.setVisibility(View.GONE);
						checkEndTimeLayout.setVisibility(View.GONE);
					}
					else
					{
						checkStartTimeLayout.setVisibility(View.VISIBLE);
						checkEndTimeLayout.setVisibility(View.VISIBLE);
						// checkChildInfo exists whenever checkPlans is non-empty, because rows
						// come only from a fetched or added block.
						checkChildInfo.setStart_time(checkStartTime);
						checkChildInfo.setEnd_time(checkEndTime);
						checkStartTimeView.setText(checkStartTime);
						checkEndTimeView.setText(checkEndTime);
						if (checkChildInfo.getItem_arr() == null)
						{
							checkChildInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}
						checkChildInfo.getItem_arr().clear();
						checkChildInfo.getItem_arr().addAll(checkPlans);
						checkChildInfo.setRpp_type(2);
					}
					refreshCheckPlans();
					refreshCheckPlanView();
				}
				break;
			case 5:

				if (data == null)
				{
					break;
				}
				// Feedback add: the returned batch is appended to feedbacks and the whole list is
				// copied into feedbackChildInfo.
				newFeedbacks = (ArrayList<Feedback>) data.getExtras().getSerializable("feedbacks");
				feedbackStartTime = data.getStringExtra("feedbackstarttime");
				feedbackEndTime = data.getStringExtra("feedbackendtime");
				if (newFeedbacks.size() == 0)
				{
					feedbackStartTimeLayout.setVisibility(View.GONE);
					feedbackEndTimeLayout.setVisibility(View.GONE);
				}
				else
				{
					for (Feedback feedback : newFeedbacks)
					{
						feedbacks.add(feedback);
					}
					feedbackStartTimeLayout.setVisibility(View.VISIBLE);
					feedbackEndTimeLayout.setVisibility(View.VISIBLE);
					feedbackStartTimeView.setText(feedbackStartTime);
					feedbackEndTimeView.setText(feedbackEndTime);
					if (feedbackChildInfo == null)
					{
						feedbackChildInfo = new RehabilitationChildInfo();
					}
					feedbackChildInfo.setStart_time(feedbackStartTime);
					feedbackChildInfo.setEnd_time(feedbackEndTime);
					if (feedbackChildInfo.getItem_arr() == null)
					{
						feedbackChildInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
					}
					feedbackChildInfo.getItem_arr().clear();
					feedbackChildInfo.getItem_arr().addAll(feedbacks);
					// Type 3 marks this block as the feedback block in rpp_plan.
					feedbackChildInfo.setRpp_type(3);

					refreshFeedbacks();
					refreshFeedbackView();
				}
				break;
			case 6:
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						// Only the content text of the edited feedback is copied into the stored
						// entry.
						Feedback feedback = (Feedback) data.getExtras().getSerializable("feedback");
						int item = data.getIntExtra("item", 0);
						feedbacks.get(item).setContent(feedback.getContent());
						feedbackStartTime = data.getStringExtra("feedbackstarttime");
						feedbackEndTime = data.getStringExtra("feedbackendtime");
					}

					if (feedbacks.size() == 0)
					{
						feedbackStartTimeLayout.setVisibility(View.GONE);
						feedbackEndTimeLayout.setVisibility(View.GONE);
					}
					else
					{
						feedbackStartTimeLayout.setVisibility(View.VISIBLE);
						feedbackEndTimeLayout.setVisibility(View.VISIBLE);
						feedbackStartTimeView.setText(feedbackStartTime);
						feedbackEndTimeView.setText(feedbackEndTime);
						// The edited range is written to both the views and feedbackChildInfo.
						feedbackChildInfo.setStart_time(feedbackStartTime);
						feedbackChildInfo.setEnd_time(feedbackEndTime);
						if (feedbackChildInfo.getItem_arr() == null)
						{
							feedbackChildInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
						}
						feedbackChildInfo.getItem_arr().clear();
						feedbackChildInfo.getItem_arr().addAll(feedbacks);

						feedbackChildInfo.setRpp_type(3);

					}
					refreshFeedbacks();
					refreshFeedbackView();
				}
				break;
			case 7:

				if (data == null)
				{
					break;
				}
				otherStartTime = data.getStringExtra("otherstarttime");
				otherEndTime = data.getStringExtra("otherendtime");
				// Unlike the other add branches, a null batch is tolerated here and treated like
				// an empty one.
				newOthers = (ArrayList<Other>) data.getExtras().getSerializable("others");

				if (newOthers == null || newOthers.size() == 0)
				{
					otherStartTimeLayout.setVisibility(View.GONE);
					otherEndTimeLayout.setVisibility(View.GONE);
				}
				else
				{
					for (Other other : newOthers)
					{
						others.add(other);
					}
					otherStartTimeLayout.setVisibility(View.VISIBLE);
					otherEndTimeLayout.setVisibility(View.VISIBLE);
					otherStartTimeView.setText(otherStartTime);
					otherEndTimeView.setText(otherEndTime);
					// Custom items have no child block, so only the list and the time views are
					// updated.
					refreshOthers();
					refreshOtherView();
				}
				break;
			case 8:
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						Other other = (Other) data.getExtras().getSerializable("other");
						int item = data.getIntExtra("item", 0);
						// Cycle, treatment, name and instruction are copied into the stored custom
						// item at index "item".
						others.get(item).setCycle(other.getCycle());
						others.get(item).setTreatment(other.getTreatment());
						others.get(item).setName(other.getName());
						others.get(item).setInstruction(other.getInstruction());
						otherStartTime = data.getStringExtra("otherstarttime");
						otherEndTime = data.getStringExtra("otherendtime");
					}

					if (others.size() == 0)
					{
						otherStartTimeLayout.setVisibility(View.GONE);
						otherEndTimeLayout.setVisibility(View.GONE);
					}
					else
					{
						otherStartTimeLayout.setVisibility(View.VISIBLE);
						otherEndTimeLayout.setVisibility(View.VISIBLE);
						otherStartTimeView.setText(otherStartTime);
						otherEndTimeView.setText(otherEndTime);
					}
					refreshOthers();
					refreshOtherView();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Binds otherItems through a new SimpleModeAdapter carrying a click handler. A tap on the
	 * delete icon asks for confirmation and removes the item; a tap on any other clickable view
	 * opens CellModifyOther for that row.
	 */
	private void refreshOtherView()
	{
		ItemListeners l2 = new ItemListeners();
		l2.setClickListener(new ItemListeners.ClickListener()
		{

			@Override
			public void onClick(View rowView, View view, ViewGroup container, final int position)
			{
				Intent intent = new Intent();
				// Dispatches on the id of the clicked view, so every clickable view other than
				// img_del falls to the edit branch.
				switch (rowView.getId())
				{

					case R.id.img_del:

						confirmDialog = null;
						confirmDialog = new ConfirmDialog(CellModifyPathDetail.this, "你确定要删除此条计划？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener()
						{

							@Override
							public void onConfirm()
							{
								confirmDialog.dismiss();
								// Removes the first element equal to the one at position, and then
								// the rows are rebuilt so numbering and positions match the list
								// again.
								others.remove(others.get(position));
								if (others.size() == 0)
								{
									otherStartTimeLayout.setVisibility(View.GONE);
									otherEndTimeLayout.setVisibility(View.GONE);
								}
								buildOtherItems();
							}

							@Override
							public void onCancel()
							{
								confirmDialog.dismiss();
							}

						});
						confirmDialog.show();

						break;
					default:

						intent.setClass(CellModifyPathDetail.this, CellModifyOther.class);
						intent.putExtra("item", position);
						// The item goes into the intent as an extra, and case 8 reads it back with
						// getSerializable.
						intent.putExtra("other", others.get(position));
						if (otherStartTimeLayout.getVisibility() == View.VISIBLE && otherEndTimeLayout.getVisibility() == View.VISIBLE)
						{
							intent.putExtra("otherstarttime", otherStartTimeView.getText().toString());
							intent.putExtra("otherendtime", otherEndTimeView.getText().toString());
						}
						else
						{
							intent.putExtra("otherstarttime", "");
							intent.putExtra("otherendtime", "");
						}
						// Code 8 copies the edited fields back into others at the same index.
						startActivityForResult(intent, 8);
						break;

				}
			}
		});
		// Both branches create a new adapter, so the click handler built above is always the one
		// in use. The else branch also calls notifyDataSetChanged on it.
		if (otherAdapter == null)
		{
			otherAdapter = new SimpleModeAdapter(this, otherItems, l2);
			otherList.setAdapter(otherAdapter);
		}
		else
		{
			otherAdapter = new SimpleModeAdapter(this, otherItems, l2);
			otherList.setAdapter(otherAdapter);
			otherAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same binding pattern as refreshOtherView, applied to feedbackItems, with CellModifyFeedback
	 * as the editor and request code 6.
	 */
	final void refreshFeedbackView()
	{
		ItemListeners l2 = new ItemListeners();
		l2.setClickListener(new ItemListeners.ClickListener()
		{

			@Override
			public void onClick(View rowView, View view, ViewGroup container, final int position)
			{
				Intent intent = new Intent();
				switch (rowView.getId())
				{

					case R.id.img_del:

						confirmDialog = null;
						confirmDialog = new ConfirmDialog(CellModifyPathDetail.this, "你确定要删除此条用药反馈？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener()
						{

							@Override
							public void onConfirm()
							{
								confirmDialog.dismiss();
								// Deletes the entry by position in feedbacks and also from
								// feedbackChildInfo's item_arr.
								feedbackChildInfo.getItem_arr().remove(feedbacks.get(position));
								feedbacks.remove(feedbacks.get(position));
								if (feedbacks.size() == 0)
								{
									feedbackStartTimeLayout.setVisibility(View.GONE);
									feedbackEndTimeLayout.setVisibility(View.GONE);
								}
								buildFeedbackItems();
							}

							@Override
							public void onCancel()
							{
								confirmDialog.dismiss();
							}

						});
						confirmDialog.show();

						break;
					default:

						intent.setClass(CellModifyPathDetail.this, CellModifyFeedback.class);
						intent.putExtra("item", position);
						// The index and the feedback go to the editor, and case 6 writes the
						// returned content back at that index.
						intent.putExtra("feedback", feedbacks.get(position));
						if (feedbackStartTimeLayout.getVisibility() == View.VISIBLE && feedbackEndTimeLayout.getVisibility() == View.VISIBLE)
						{
							intent.putExtra("feedbackstarttime", feedbackStartTimeView.getText().toString());
							intent.putExtra("feedbackendtime", feedbackEndTimeView.getText().toString());
						}
						else
						{
							intent.putExtra("feedbackstarttime", "");
							intent.putExtra("feedbackendtime", "");
						}
						startActivityForResult(intent, 6);

						break;

				}
			}
		});
		if (feedbackAdapter == null)
		{
			feedbackAdapter = new SimpleModeAdapter(this, feedbackItems, l2);
			feedbackList.setAdapter(feedbackAdapter);
		}
		else
		{
			feedbackAdapter = new SimpleModeAdapter(this, feedbackItems, l2);
			feedbackList.setAdapter(feedbackAdapter);
			feedbackAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新检查计划视图
	 */
	final void refreshCheckPlanView()
	{
		// Same binding pattern for check plans. Delete also removes the entry from
		// checkChildInfo's item_arr, and edit opens CellModifyCheckPlanDetail under code 4.
		ItemListeners l2 = new ItemListeners();
		l2.setClickListener(new ItemListeners.ClickListener()
		{

			@Override
			public void onClick(View rowView, View view, ViewGroup container, final int position)
			{
				Intent intent = new Intent();
				switch (rowView.getId())
				{

					case R.id.img_del:

						confirmDialog = null;
						confirmDialog = new ConfirmDialog(CellModifyPathDetail.this, "你确定要删除此条检查计划？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener()
						{

							@Override
							public void onConfirm()
							{
								confirmDialog.dismiss();
								// Deletes from checkPlans and from the submitted checkChildInfo
								// item list.
								checkChildInfo.getItem_arr().remove(checkPlans.get(position));
								checkPlans.remove(checkPlans.get(position));
								if (checkPlans.size() == 0)
								{
									checkStartTimeLayout.setVisibility(View.GONE);
									checkEndTimeLayout.setVisibility(View.GONE);
								}
								buildCheckPlanItems();
							}

							@Override
							public void onCancel()
							{
								confirmDialog.dismiss();
							}

						});
						confirmDialog.show();

						break;
					default:

						intent.setClass(CellModifyPathDetail.this, CellModifyCheckPlanDetail.class);
						if (checkStartTimeLayout.getVisibility() == View.VISIBLE && checkEndTimeLayout.getVisibility() == View.VISIBLE)
						{
							intent.putExtra("checkstarttime", checkStartTimeView.getText().toString());
							intent.putExtra("checkendtime", checkEndTimeView.getText().toString());
						}
						else
						{
							intent.putExtra("checkstarttime", "");
							intent.putExtra("checkendtime", "");
						}
						intent.putExtra("item", position);
						// The current range is passed only while both time rows are visible, as in
						// the header click handler.
						intent.putExtra("checkPlan", checkPlans.get(position));
						startActivityForResult(intent, 4);

						break;

				}
			}
		});
		if (checkAdapter == null)
		{
			checkAdapter = new SimpleModeAdapter(this, checkPlanItems, l2);
			checkList.setAdapter(checkAdapter);
		}
		else
		{
			checkAdapter = new SimpleModeAdapter(this, checkPlanItems, l2);
			checkList.setAdapter(checkAdapter);
			checkAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same binding pattern for drug plans. Delete also updates drugPlanInfo, and edit opens
	 * CellModifyDrugPlanDetail under request code 2.
	 */
	final void refreshDrugPlanView()
	{
		ItemListeners l2 = new ItemListeners();
		l2.setClickListener(new ItemListeners.ClickListener()
		{

			@Override
			public void onClick(View rowView, View view, ViewGroup container, final int position)
			{
				Intent intent = new Intent();
				switch (rowView.getId())
				{

					case R.id.img_del:

						confirmDialog = null;
						confirmDialog = new ConfirmDialog(CellModifyPathDetail.this, "你确定要删除此条用药计划？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog.ConfirmListener()
						{

							@Override
							public void onConfirm()
							{
								confirmDialog.dismiss();
								// Deletes from drugPlans and from drugPlanInfo's item_arr, which is
								// what gets submitted.
								drugPlanInfo.getItem_arr().remove(drugPlans.get(position));
								drugPlans.remove(drugPlans.get(position));
								if (drugPlans.size() == 0)
								{
									drugStartTimeLayout.setVisibility(View.GONE);
									drugEndTimeLayout.setVisibility(View.GONE);
								}
								buildDrugPlanItems();
							}

							@Override
							public void onCancel()
							{
								confirmDialog.dismiss();
							}

						});
						confirmDialog.show();

						break;
					default:

						intent.setClass(CellModifyPathDetail.this, CellModifyDrugPlanDetail.class);
						if (drugStartTimeLayout.getVisibility() == View.VISIBLE && drugEndTimeLayout.getVisibility() == View.VISIBLE)
						{
							intent.putExtra("drugstarttime", drugStartTimeView.getText().toString());
							intent.putExtra("drugendtime", drugEndTimeView.getText().toString());
						}
						else
						{
							intent.putExtra("drugstarttime", "");
							intent.putExtra("drugendtime", "");
						}
						intent.putExtra("item", position);
						// Case 2 uses "item" to find which plan in drugPlans to update.
						intent.putExtra("drugPlan", drugPlans.get(position));
						startActivityForResult(intent, 2);

						break;

				}
			}
		});
		// A new adapter is created on every call, replacing the list's current one.
		if (drugPlanAdapter == null)
		{
			drugPlanAdapter = new SimpleModeAdapter(this, drugPlanItems, l2);
			drugPlanList.setAdapter(drugPlanAdapter);
		}
		else
		{
			drugPlanAdapter = new SimpleModeAdapter(this, drugPlanItems, l2);
			drugPlanList.setAdapter(drugPlanAdapter);
			drugPlanAdapter.notifyDataSetChanged();
		}
	}
}
