/*
 * Builds the editing list for single-choice questions. Each row has a one-based number, the title,
 * a delete control, an add-option control and a nested option list backed by
 * SingleChoiceItemAdapter. Title, delete and option-text clicks are forwarded to the
 * SingleQuestionListener. Add-option clicks append an empty option to the question and rebuild
 * that row's nested list. Because bindOptions writes into the shared optionList field, that field
 * is set to the row's list before each call.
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
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleQuestion;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.SingleQuestionFragment;

import java.util.List;

/**
 * Edit(Add) option in Single Choice question
 */
public final class SingleChoiceQuestionAdapter extends BaseItemAdapter {
	private List<SingleQuestion> questions;
	private SingleChoiceItemAdapter optionAdapter;

	private Context context;

	SingleQuestionFragment.SingleQuestionListener listener;

	private TextView titleView;

	private RelativeLayout addButton;

	private TextView questionNumView;

	/**
	 * Shared across rows and overwritten by each bind, so it must be set just before bindOptions
	 * runs.
	 */
	private TimeLineListView optionList;
	private ImageView deleteButton;

	public SingleChoiceQuestionAdapter(Context context, List<SingleQuestion> items, int resId, SingleQuestionFragment.SingleQuestionListener listener) {
		super(context, items, R.layout.item_question);
		this.context = context;
		this.questions = items;
		this.listener = listener;
	}

	final void bindOptions(List<SingleOption> options) {
		// A new item adapter is built over the question's live option list each time. Its callback
		// passes only the option upward and drops the index.
		optionAdapter = new SingleChoiceItemAdapter(context, options, R.layout.item_question_item, new SingleChoiceOptionListener() {
			@Override
			public void onOptionEdit(int optionId, SingleOption option) {
				listener.onOptionEdit(option);
			}
		});
		// optionList holds the row found in the latest bindView call or add-option click, so this
		// binds into that row.
		optionList.setAdapter(optionAdapter);
	}

	public interface SingleChoiceOptionListener {
		void onOptionEdit(int optionId, SingleOption option);
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final SingleQuestion question = (SingleQuestion) obj;

		// Held per row so that the add click below can restore optionList to this row after other
		// rows have been bound.
		final TimeLineListView rowOptionList = (TimeLineListView) holder.findView(R.id.item_list);
		optionList = rowOptionList;
		questionNumView = (TextView) holder.findView(R.id.questionNum);
		deleteButton = (ImageView) holder.findView(R.id.delete);
		titleView = (TextView) holder.findView(R.id.et_title);
		addButton = (RelativeLayout) holder.findView(R.id.add_question_item);
		
		// Delete is visible only on the last row, and only when the list has at least two
		// questions. With 4 questions, only row 3 shows it; with 1 question it is hidden.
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

		// The number is one-based, so the first question reads as 1.
		questionNumView.setText("单选题" + (position + 1));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onRemoveLast();
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// add option
				SingleOption option = new SingleOption();
				option.setText("");
				// The empty option is stored in the question's own option list, so it remains in
				// the model and shows up in the rebind that follows.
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
