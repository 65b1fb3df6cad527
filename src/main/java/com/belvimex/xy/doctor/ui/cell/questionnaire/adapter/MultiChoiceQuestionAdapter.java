/*
 * Builds the editing list for multiple-choice questions. Each row shows a one-based number, the
 * title, a delete control, an add-option control and a nested option list backed by
 * MultiChoiceItemAdapter. Title, delete and option-text clicks go to the MultiQuestionListener.
 * Adding an option is handled here: an empty option is appended to the question and that row's
 * nested list is rebuilt. The shared optionList field decides which row bindOptions fills, so it
 * must point at the right row before every call.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiQuestion;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.MultiQuestionFragment;

import java.util.List;

/**
 * Edit(Add) option in Multiple Choice question
 */
public final class MultiChoiceQuestionAdapter extends BaseItemAdapter {

	private TextView titleView;

	/**
	 * Nested option list of the row that was bound or clicked most recently, and bindOptions
	 * writes into it.
	 */
	private TimeLineListView optionList;

	private TextView questionNumView;

	private ImageView deleteButton;

	private RelativeLayout addButton;

	private List<MultiQuestion> questions;

	private MultiChoiceItemAdapter optionAdapter;

	private Context context;

	MultiQuestionFragment.MultiQuestionListener listener;

	public MultiChoiceQuestionAdapter(Context context, List<MultiQuestion> items, int resId, MultiQuestionFragment.MultiQuestionListener listener) {
		super(context, items, R.layout.item_question);
		this.context = context;
		this.questions = items;
		this.listener = listener;
	}

	/**
	 * user adds (edits) options and display them in a list
	 */
	final void bindOptions(List<MultiOption> options) {
		// A new item adapter is built on each call over the question's live option list. Its
		// callback drops the option index and passes only the option upward.
		optionAdapter = new MultiChoiceItemAdapter(context, options, R.layout.item_question_item, new MultiChoiceOptionListener() {
			@Override
			public void onOptionEdit(int optionId, MultiOption option) {
				listener.onOptionEdit(option);
			}
		});
		// optionList is whichever row's list was set last, by bindView or an add click, so this
		// binds into that row.
		optionList.setAdapter(optionAdapter);
	}

	public interface MultiChoiceOptionListener {
		void onOptionEdit(int optionId, MultiOption option);
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final MultiQuestion question = (MultiQuestion) obj;

		optionList = (TimeLineListView) holder.findView(R.id.item_list);
		// Captured per row so that the add click can point optionList back at this row, because
		// later bindView calls overwrite the shared field.
		final TimeLineListView rowOptionList = optionList;
		questionNumView = (TextView) holder.findView(R.id.questionNum);
		deleteButton = (ImageView) holder.findView(R.id.delete);
		titleView = (TextView) holder.findView(R.id.et_title);
		addButton = (RelativeLayout) holder.findView(R.id.add_question_item);
		
		// Delete shows only on the last row, and only when there are at least two questions. With
		// 3 questions, row 2 shows it and rows 0 and 1 hide it; with 1 question it stays hidden.
		if (questions.size() - 1 != 0) {
			// deleteButton is only visible for the last question of questionnaire
			if (position == (questions.size() - 1)) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		
		titleView.setText(question.getTitle());

		questionNumView.setText("多选题" + (position + 1));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onRemoveLast();
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// add an option
				MultiOption option = new MultiOption();
				option.setText("");
				// The empty option goes into the question's own list, so it stays in the model and
				// appears when the row's options are rebound just below.
				question.getOptions().add(option);
				optionList = rowOptionList;
				bindOptions(question.getOptions());
			}
		});
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onQuestionEdit(position);
			}
		});
		// display options in list
		bindOptions(question.getOptions());
	}

}
