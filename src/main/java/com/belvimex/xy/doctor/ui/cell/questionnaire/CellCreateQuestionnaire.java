/*
 * Builds a questionnaire with four sections: single-choice questions, multi-choice questions,
 * short answers and a reward. Clicking a section row hides mainLayout, shows contentLayout and
 * calls showQuestionType. That method puts the section's editor fragment into R.id.content and
 * rebinds the title bar so its right button checks and takes over that fragment's data. After a
 * valid save the fragment is removed, the main form returns and the matching refresh method
 * redraws that section. Each fragment is created the first time its section opens and kept in a
 * field, so later visits reuse it.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.adapter.MultiChoiceQuestionDisplayAdapter;
import com.belvimex.xy.doctor.ui.cell.questionnaire.adapter.SingleChoiceQuestionDisplayAdapter;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiQuestion;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.RewardInfo;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleQuestion;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.MultiQuestionFragment;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.RewardFragment;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.ShortAnswerFragment;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.SingleQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class CellCreateQuestionnaire extends CellXiaojingBase implements
		View.OnClickListener {


	private TextView rewardDescribeView;
	private RewardInfo rewardInfo;
	private MultiQuestionFragment multiChoiceFragment;
	private SingleQuestionFragment singleChoiceFragment;
	private ShortAnswerFragment shortAnswerFragment;
	private RewardFragment rewardFragment;
	private LinearLayout contentLayout;
	private LinearLayout mainLayout;
	EditText nameEdit;
	EditText groupEdit;
	EditText beginTimeEdit;
	EditText endTimeEdit;
	private RelativeLayout oneTypeLayout;
	private RelativeLayout moreTypeLayout;
	private RelativeLayout shortAnswerLayout;
	private RelativeLayout rewardLayout;
	private MultiChoiceQuestionDisplayAdapter moreAdapter;
	private SingleChoiceQuestionDisplayAdapter oneAdapter;
	private SimpleModeAdapter shortAdapter;
	/**
	 * Set from the multi-choice fragment on each valid save; refreshMoreList reads it, so it must
	 * be assigned first.
	 */
	private List<MultiQuestion> moreQuestions;
	private List<SingleQuestion> oneQuestions;
	private Space oneEmptyView;
	private TimeLineListView oneListView;
	private Space moreEmptyView;
	private TimeLineListView moreListView;
	private Space shortEmptyView;
	private TimeLineListView shortListView;

	/**
	 * Replaced by the short-answer fragment's list on each save; delete clicks in the short-answer
	 * list remove entries from it by position.
	 */
	List<String> shortAnswers;
	private LinearLayout rewardInfoLayout;
	private TextView rewardTextView;
	/**
	 * Row models handed to shortAdapter; refreshShortAnswerList clears and refills this same list
	 * so the existing adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<RowModel> shortAnswerItems = new ArrayList<RowModel>();


	/**
	 * Shows the spacer when oneQuestions is empty, otherwise builds a fresh adapter over
	 * oneQuestions. Its remove callback deletes that index and calls this method again, so
	 * removing the last remaining question switches the section back to the spacer.
	 */
	private void refreshOneList() {
		if (oneQuestions.size() == 0) {
			oneEmptyView.setVisibility(View.VISIBLE);
			oneListView.setVisibility(View.GONE);
		} else {
			oneEmptyView.setVisibility(View.GONE);
			oneListView.setVisibility(View.VISIBLE);
			oneAdapter = new SingleChoiceQuestionDisplayAdapter(this,
					oneQuestions, R.layout.item_one_more_question,
					new ItemRemoveListener() {
						@Override
						public void onRemove(int position) {
							oneQuestions.remove(position);
							refreshOneList();
						}
					});

			oneListView.setAdapter(oneAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_create_questionnaire);
		// The main form's first title bar only shows a toast on its right button; this callback is
		// replaced once any section is saved.
		TitleBarHelper.setupTitleWithRightText(this, "新建调查问卷", "提交",
				new TitleBarCallback() {
					@Override
					protected void onRightClick() {
						showToast("信息不能为空");
					}

					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}
				});

		// Each Space stands in for its section's list while that section has no entries.
		oneEmptyView = (Space) findViewById(R.id.space1);
		moreEmptyView = (Space) findViewById(R.id.space2);
		shortEmptyView = (Space) findViewById(R.id.space3);
		oneListView = (TimeLineListView) findViewById(R.id.one_answer_list);

		moreListView = (TimeLineListView) findViewById(R.id.more_answer_list);

		shortListView = (TimeLineListView) findViewById(R.id.short_answer_list);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		mainLayout = (LinearLayout) findViewById(R.id.questionnaire_main);
		rewardInfoLayout = (LinearLayout) findViewById(R.id.reward_info);
		rewardTextView = (TextView) rewardInfoLayout
				.findViewById(R.id.reward_textview);
		rewardDescribeView = (TextView) rewardInfoLayout
				.findViewById(R.id.describe_textview);
		nameEdit = (EditText) findViewById(R.id.rr_name);
		groupEdit = (EditText) findViewById(R.id.rr_grounp);
		beginTimeEdit = (EditText) findViewById(R.id.rr_begin_time);
		endTimeEdit = (EditText) findViewById(R.id.rr_end_time);
		oneTypeLayout = (RelativeLayout) findViewById(R.id.rr5_one);
		moreTypeLayout = (RelativeLayout) findViewById(R.id.rr6_more);
		shortAnswerLayout = (RelativeLayout) findViewById(R.id.rr7_short_answer);
		rewardLayout = (RelativeLayout) findViewById(R.id.rr8_reward);

		oneTypeLayout.setOnClickListener(this);
		moreTypeLayout.setOnClickListener(this);
		shortAnswerLayout.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
	}

	/**
	 * Type 1 to 4 selects the single-choice, multi-choice, short-answer or reward editor. Any
	 * other value sets a blank title and commits an empty transaction. The save callback below
	 * captures type, so the right button always saves the section that was opened.
	 */
	private void showQuestionType(final int type) {
		String title = "";
		String rightText = "";
		// This transaction only shows the editor; the save handler opens its own transaction to
		// remove it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (type == 1) {
			title = "单选题";
			rightText = "保存";
			if (singleChoiceFragment == null) {
				singleChoiceFragment = new SingleQuestionFragment();
			}
			ft.replace(R.id.content, singleChoiceFragment);
		} else if (type == 2) {
			title = "多选题";
			rightText = "保存";
			if (multiChoiceFragment == null) {
				multiChoiceFragment = new MultiQuestionFragment();
			}
			ft.replace(R.id.content, multiChoiceFragment);
		} else if (type == 3) {
			title = "简答题";
			rightText = "保存";
			if (shortAnswerFragment == null) {
				shortAnswerFragment = new ShortAnswerFragment();
			}

			ft.replace(R.id.content, shortAnswerFragment);
		} else if (type == 4) {
			title = "问卷奖励";
			rightText = "保存";
			if (rewardFragment == null) {
				rewardFragment = new RewardFragment();
			}
			ft.replace(R.id.content, rewardFragment);
		}
		ft.commit();
		TitleBarHelper.setupTitleWithRightText(CellCreateQuestionnaire.this,
				title, rightText, new TitleBarCallback() {
					@Override
					protected void onRightClick() {
						// validate the edited part, take it over and return to the main form
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						if (type == 4) {
							// The reward info is stored before validation, so a rejected save
							// still replaces rewardInfo.
							rewardInfo = rewardFragment.buildRewardInfo();

							
							
							// Both reward and description must be non-empty. Returning here skips
							// the fragment removal, the view swap and the title reset, so the user
							// stays in the editor.
							if(TextUtils.isEmpty(rewardInfo.getDescribe())||TextUtils.isEmpty(rewardInfo.getReward())){
								showToast("奖励描述信息不能为空");
								return;
							}
							
							if (rewardFragment == null) {
								rewardFragment = new RewardFragment();
							}

							ft.remove(rewardFragment);
							ft.commit();
							// The reward block on the main form becomes visible only after the
							// first valid reward save.
							rewardInfoLayout.setVisibility(View.VISIBLE);
							rewardTextView.setText(rewardInfo.getReward());
							rewardDescribeView.setText(rewardInfo
									.getDescribe());
							
						} else if (type == 3) {
							// Each answer must be non-empty. An empty list passes, and
							// refreshShortAnswerList then shows the spacer.
							shortAnswers = shortAnswerFragment.getAnswers();
							for(int i=0;i<shortAnswers.size();i++){
								if(TextUtils.isEmpty(shortAnswers.get(i))){
									showToast("简答题不能为空");
									return;
								}
							}
							if (shortAnswerFragment == null) {
								shortAnswerFragment = new ShortAnswerFragment();
							}

							ft.remove(shortAnswerFragment);
							ft.commit();

							refreshShortAnswerList();

						} else if (type == 2) {

							// First every question title is checked, then every option text of
							// every question; the first empty value stops the save with its own
							// toast.
							moreQuestions = multiChoiceFragment.getQuestions();
							for(int i=0;i<moreQuestions.size();i++){
								if(TextUtils.isEmpty(moreQuestions.get(i).getTitle())){
									showToast("题目不能为空");
									return;
								}
							}
							for(int i=0;i<moreQuestions.size();i++){
								for(int j=0;j<moreQuestions.get(i).getOptions().size();j++){
									if(TextUtils.isEmpty(moreQuestions.get(i).getOptions().get(j).getText())){
										showToast("选项不能为空");
										return;
									}
								}
							}
							
							if (multiChoiceFragment == null) {
								multiChoiceFragment = new MultiQuestionFragment();
							}
							ft.remove(multiChoiceFragment);
							ft.commit();
							refreshMoreList();
						} else if (type == 1) {
							// Same two-pass check as the multi-choice branch: titles first, then
							// each option of each question.
							oneQuestions = singleChoiceFragment.getQuestions();
							for(int i=0;i<oneQuestions.size();i++){
								if(TextUtils.isEmpty(oneQuestions.get(i).getTitle())){
									showToast("题目不能为空");
									return;
								}
							}
							for(int i=0;i<oneQuestions.size();i++){
								for(int j=0;j<oneQuestions.get(i).getOptions().size();j++){
									if(TextUtils.isEmpty(oneQuestions.get(i).getOptions().get(j).getText())){
										showToast("选项不能为空");
										return;
									}
								}
							}
							if (singleChoiceFragment == null) {
								singleChoiceFragment = new SingleQuestionFragment();
							}
							ft.remove(singleChoiceFragment);
							ft.commit();
							refreshOneList();
						}
						// Reached after any branch that did not return, including a type outside 1
						// to 4, which switches back without saving anything.
						contentLayout.setVisibility(View.GONE);
						mainLayout.setVisibility(View.VISIBLE);
						// Restores the main form's title bar, and back still finishes the
						// activity.
						TitleBarHelper.setupTitleWithRightText(
								CellCreateQuestionnaire.this, "新建调查问卷", "提交",
								new TitleBarCallback() {

									@Override
									protected void onRightClick() {
										String title = "";
										title = nameEdit.getText().toString();
										String group = groupEdit.getText()
												.toString();
										String start = beginTimeEdit.getText()
												.toString();
										String end = endTimeEdit.getText()
												.toString();

									}

									@Override
									protected void onBackClick(Activity activity) {
										activity.finish();
									}
								});
					}

					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}
				});
	}

	/**
	 * Mirrors refreshOneList for the multi-choice section. A new adapter is built on every
	 * non-empty refresh, and its remove callback re-enters this method.
	 */
	private void refreshMoreList() {
		if (moreQuestions.size() == 0) {
			moreEmptyView.setVisibility(View.VISIBLE);
			moreListView.setVisibility(View.GONE);
		} else {
			moreEmptyView.setVisibility(View.GONE);
			moreListView.setVisibility(View.VISIBLE);
			moreAdapter = new MultiChoiceQuestionDisplayAdapter(this,
					moreQuestions, R.layout.item_one_more_question,
					new ItemRemoveListener() {
						@Override
						public void onRemove(int position) {
							moreQuestions.remove(position);
							refreshMoreList();
						}
					});

			moreListView.setAdapter(moreAdapter);
		}

	}

	/**
	 * Rebuilds one row per short answer: the answer text, a numbered label and a clickable delete
	 * image. The adapter and its click listener are created on the first non-empty call; later
	 * calls only notify it.
	 */
	final void refreshShortAnswerList() {
		// Cleared before the size check, so an emptied list leaves no stale rows behind.
		shortAnswerItems.clear();
		if (shortAnswers.size() == 0) {
			shortEmptyView.setVisibility(View.VISIBLE);
			shortListView.setVisibility(View.GONE);
		} else {
			shortEmptyView.setVisibility(View.GONE);
			shortListView.setVisibility(View.VISIBLE);
			for (int i = 0; i < shortAnswers.size(); i++) {

				RowModel item = new RowModel();
				item.setLayoutId(R.layout.item_short_answer_main);
				List<ViewItem> items = new ArrayList<ViewItem>();
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.add_answer_textview);
				textItem.setText(shortAnswers.get(i));
				items.add(textItem);
				TextItem textItem2 = new TextItem();
				textItem2.setViewId(R.id.shortAnswer);
				// The label number is i + 1, so rows renumber after a delete: removing the first
				// of three answers relabels the others 1 and 2.
				textItem2.setText("简答题" + (i + 1));
				items.add(textItem2);
				ImageItem imageItem = new ImageItem();
				imageItem.setViewId(R.id.delete);
				imageItem.setClickable(true);
				items.add(imageItem);
				item.setItems(items);
				shortAnswerItems.add(item);
			}
			if (shortAdapter == null) {
				ItemListeners clickListeners = new ItemListeners();
				clickListeners.setClickListener(new ItemListeners.ClickListener() {
					@Override
					public void onClick(View view, View itemView,
							ViewGroup listView, int position) {

						// Only the delete image removes an answer. The position indexes
						// shortAnswers directly, because rows are built in the same order as that
						// list.
						if (view.getId() == R.id.delete) {
							shortAnswers.remove(position);
							refreshShortAnswerList();
						}
					}
				});
				shortAdapter = new SimpleModeAdapter(this, shortAnswerItems,
						clickListeners);
				shortListView.setAdapter(shortAdapter);
			} else {
				shortAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every section row hides the main form and shows the editor container before opening its
		// editor type.
		switch (v.getId()) {
		case R.id.rr5_one:
			contentLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			showQuestionType(1);
			break;
		case R.id.rr6_more:
			contentLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			showQuestionType(2);
			break;
		case R.id.rr7_short_answer:
			contentLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			showQuestionType(3);
			break;
		case R.id.rr8_reward:
			contentLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			showQuestionType(4);
			break;

		default:
			break;
		}
	}

	/**
	 * Callback the display adapters use to report the position of an item to remove.
	 */
	public interface ItemRemoveListener {
		void onRemove(int position);
	}

}
