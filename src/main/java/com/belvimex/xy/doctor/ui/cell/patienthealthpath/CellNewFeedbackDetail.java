/*
 * An Android screen that edits a list of medication-feedback entries together with a start date
 * and an end date, then returns them to the screen that opened it. onCreate reads the dates and a
 * count of existing items from the launching intent, seeds one blank Feedback and builds the rows.
 * Tapping a row opens CellPlanEdit with request code 4, and onActivityResult writes the edited
 * text back by position; the delete icon removes an entry after confirmation. The title bar's save
 * action checks both dates and the last entry, then returns the list as a Serializable extra with
 * RESULT_OK.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Feedback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellNewFeedbackDetail extends CellXiaojingBase implements View.OnClickListener {

	private RelativeLayout addPlanLayout;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	TextView startTimeView;
	TextView endTimeView;
	/**
	 * Every add, edit or delete changes this list first, and the rows are then rebuilt from it.
	 */
	List<Feedback> feedbacks = new ArrayList<Feedback>();
	/**
	 * Refilled from feedbacks on each rebuild, so row index equals feedbacks index.
	 */
	List<RowModel> items = new ArrayList<RowModel>();
	private MyListView listView;
	private SimpleModeAdapter adapter;
	ConfirmDialog confirmDialog;
	private String startTime;
	private String endTime;
	/**
	 * Taken from the "size" extra and used only to offset the shown item numbers, so new entries
	 * continue after the ones the caller already holds.
	 */
	private int existingCount;

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		rebuildItems();
	}

	/**
	 * Clears and rebuilds every row so rows stay index-aligned with feedbacks, which the click
	 * handler relies on when it calls feedbacks.get(position).
	 */
	private void rebuildItems() {
		items.clear();
		for (int i = 0; i < feedbacks.size(); i++) {
			final RowModel row = new RowModel();// 列表的一条数据
			row.setLayoutId(R.layout.item_feedback);
			List<ViewItem> mItems = new ArrayList<ViewItem>();
			RelativeLayoutItem item2 = new RelativeLayoutItem();
			item2.setViewId(R.id.rl_feedback);
			mItems.add(item2);
			item2.setClickable(true);

			TextItem feedbackMessage = new TextItem();
			feedbackMessage.setViewId(R.id.tv_feedback_message);// 用药反馈内容
			// Null content leaves the text unset, so a blank entry shows an empty row.
			if (feedbacks.get(i).getContent() != null) {
				feedbackMessage.setText(feedbacks.get(i).getContent());
			}
			mItems.add(feedbackMessage);

			TextItem feedbackItemNum = new TextItem();// 用药反馈项
			feedbackItemNum.setViewId(R.id.tv_feedback_num);
			// The number shown is offset by existingCount: with existingCount 3, the row at i = 0
			// is labelled 用药反馈项4.
			feedbackItemNum.setText("用药反馈项" + (existingCount + i + 1));
			mItems.add(feedbackItemNum);

			ImageItem delImg = new ImageItem();
			delImg.setViewId(R.id.img_del);
			mItems.add(delImg);
			delImg.setClickable(true);
			// Because the row at index 0 never shows the icon, that entry cannot be deleted here.
			delImg.setVisibility(i != 0 ? View.VISIBLE : View.GONE);// 如果是第一条则不显示删除按钮

			row.setItems(mItems);
			items.add(row);
		}
		bindAdapter();
	}

	/**
	 * Each call creates a new listener and a new SimpleModeAdapter over items and attaches them to
	 * the list view.
	 */
	private void bindAdapter() {
		final ItemListeners mListeners = new ItemListeners();
		mListeners.setClickListener(new ItemListeners.ClickListener() {
			@Override
			public void onClick(View v, View parentView, ViewGroup p, final int position) {

				Intent intent = new Intent();
				switch (v.getId()) {

				case R.id.rl_feedback:
					intent.setClass(CellNewFeedbackDetail.this,
							CellPlanEdit.class);

					// Passes the current text, or an empty string, to the editor along with length
					// limits of 2 and 15. The position is sent so the result can be written back
					// to the same entry.
					intent.putExtra("content", feedbacks.get(position).getContent() != null
									&& feedbacks.get(position) != null ? feedbacks.get(position).getContent() : "");
					intent.putExtra("min_limit", 2);
					intent.putExtra("max_limit", 15);
					intent.putExtra("position", position);

					// Request code 4 must match the case handled in onActivityResult.
					startActivityForResult(intent, 4);

					break;
				case R.id.img_del:
					confirmDialog = null;
					confirmDialog = new ConfirmDialog(CellNewFeedbackDetail.this, "你确定要删除此条用药反馈项？", "", "确定", "取消");
					confirmDialog.setCancelable(true);
					confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

						@Override
						public void onConfirm() {
							confirmDialog.dismiss();
							// After the removal the rows are rebuilt, so later entries move up one
							// position and their numbers drop by one.
							feedbacks.remove(feedbacks.get(position));
							rebuildItems();
						}

						@Override
						public void onCancel() {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
					break;
				}
			}
		});
		if (adapter == null) {
			adapter = new SimpleModeAdapter(CellNewFeedbackDetail.this, items,
					mListeners);
			listView.setAdapter(adapter);
		} else {
			adapter = new SimpleModeAdapter(CellNewFeedbackDetail.this, items,
					mListeners);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 4:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String content = data.getStringExtra("content");
					int position = data.getIntExtra("position", 0);
					// If the "position" extra is missing it defaults to 0, so the first entry
					// would be overwritten.
					feedbacks.get(position).setContent(content);

					rebuildItems();
					bindAdapter();

				}
			}
			break;

		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {

		case R.id.rl_feedback_starttime:
			// Non-empty text is expected as three dash-separated integer parts, which are parsed
			// and reformatted through DateUtil2.formatDate. Empty text falls back to the current
			// date. The result is only the picker's initial value.
			String oldBirthday = startTimeView.getText().toString();
			String birthday = oldBirthday;
			if (!startTimeView.getText().toString().equals("")) {
				String[] stringBirth = oldBirthday.split("-");
				birthday = DateUtil2.formatDate(
						Integer.valueOf(stringBirth[0]).intValue(),
						Integer.valueOf(stringBirth[1]).intValue(),
						Integer.valueOf(stringBirth[2]).intValue());
			} else {
				birthday = DateUtil2.getCurrentDate();
			}
			BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(
					CellNewFeedbackDetail.this, R.style.ActionSheetDialogStyle,
					new BirthdayPickerDialog.OnBirthdaySetListener() {

						@Override
						public void onBirthdaySet(String paramString) {
							// The picked string is stored only in the view, and the save action
							// reads it from there.
							startTimeView.setText(paramString);
						}
					}, birthday);
			birthdayPickerDialog.show();
			break;

		case R.id.rl_feedback_endtime:
			String oldEndTime = endTimeView.getText().toString();
			// This local variable hides the endTime field, so the field keeps the value from the
			// intent.
			String endTime = oldEndTime;
			if (!endTimeView.getText().toString().equals("")) {
				String[] endStringBirth = oldEndTime.split("-");
				endTime = DateUtil2.formatDate(Integer.valueOf(endStringBirth[0])
						.intValue(), Integer.valueOf(endStringBirth[1])
						.intValue(), Integer.valueOf(endStringBirth[2])
						.intValue());
			} else {
				endTime = DateUtil2.getCurrentDate();
			}
			BirthdayPickerDialog endBirthdayPickerDialog = new BirthdayPickerDialog(
					CellNewFeedbackDetail.this, R.style.ActionSheetDialogStyle,
					new BirthdayPickerDialog.OnBirthdaySetListener() {

						@Override
						public void onBirthdaySet(String paramString) {
							endTimeView.setText(paramString);
						}
					}, endTime);
			endBirthdayPickerDialog.show();
			break;

		case R.id.rl_check_add_plan:
			// A new blank entry is added when the list is empty, or when the last entry has
			// content that is not null. This allows at most one unedited entry, at the end of the
			// list.
			if (feedbacks.size() == 0) {
				Feedback feedback = new Feedback();
				feedbacks.add(feedback);
				refreshList();
				bindAdapter();
			}else {
				int i = feedbacks.size() - 1;
				// Content stays null until the editor returns a result for that entry.
				if (feedbacks.get(i).getContent() == null) {
					PluginBaseActivity.showToast("请补全上一条信息");
					return;
				}else {
					// 空白反馈
					Feedback feedback = new Feedback();
					feedbacks.add(feedback);
					refreshList();
					bindAdapter();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_new_feedback);

		// These extras are compared with "" below, so the caller must supply both dates.
		startTime = getIntent().getStringExtra("feedbackstarttime");
		endTime = getIntent().getStringExtra("feedbackendtime");
		// Defaults to 0, so numbering starts at 1 when the caller has no items.
		existingCount = getIntent().getIntExtra("size", 0);

		listView = (MyListView) findViewById(R.id.lv_feedback_list);
		addPlanLayout = (RelativeLayout) findViewById(R.id.rl_check_add_plan);
		addPlanLayout.setOnClickListener(this);
		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_starttime);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_endtime);
		endTimeLayout.setOnClickListener(this);

		startTimeView = (TextView) findViewById(R.id.tv_feedback_starttime);
		if (!startTime.equals("")) {
			startTimeView.setText(startTime);
		}
		endTimeView = (TextView) findViewById(R.id.tv_feedback_endtime);
		if (!endTime.equals("")) {
			endTimeView.setText(endTime);
		}

		TitleBarHelper.setupTitleWithRightText(this, "用药反馈", "保存",new TitleBarCallback(){

			@Override
			protected void onRightClick() {
				super.onRightClick();
				// 保存返回上一页面
				if(startTimeView.getText().toString().equals("")){
					PluginBaseActivity.showToast("请选择开始时间");
					return;
				}else if(endTimeView.getText().toString().equals("")){
					PluginBaseActivity.showToast("请选择结束时间");
					return;
				}else if(feedbacks.size() > 0){
					// Only the last entry is checked here; adding a new entry already requires
					// every earlier one to have content.
					int i = feedbacks.size() - 1;
					if(feedbacks.get(i).getContent() == null){
						PluginBaseActivity.showToast("请补全反馈信息");
						return;
					}else{
						Intent intent = new Intent(CellNewFeedbackDetail.this,
								CellAddNewPathDetail.class);
						// The list is sent as a single Serializable extra, so Feedback must be
						// serializable for the intent to carry it.
						intent.putExtra("feedbacks", (Serializable) feedbacks);
						intent.putExtra("feedbackstarttime",
								startTimeView.getText().toString());
						intent.putExtra("feedbackendtime",
								endTimeView.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}

				}else{
					PluginBaseActivity.showToast("请添加");
					return;
				}
			}

			@Override
			protected void onBackClick(Activity activity) {
				// Back closes the screen without calling setResult, so nothing is returned to the
				// caller.
				activity.finish();
			}
			
		});

		// Seeds one blank entry so the screen opens with a row ready to edit. Its delete icon is
		// hidden because it sits at index 0.
		if (feedbacks.size() == 0) {
			// 空白反馈
			Feedback feedback = new Feedback();
			feedbacks.add(feedback);
		}
		rebuildItems();

	}

}
